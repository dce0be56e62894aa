/*
 * Static helpers wrapping JFileChooser to pick a file to save, a file to open, or a folder, each
 * starting in the working directory. Each method installs a filter, shows the chooser modally, and
 * returns the selected absolute path, or null when the user does not approve.
 */
package ro.ixsanix.utils.gui.dialogs;

import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import ro.ixsanix.utils.Utils;

public class FileDialog
{

  public static String getSaveDialogLocation(JComponent parent, String title, final String extension)
  {
    JFileChooser fc = new JFileChooser(".");
    fc.setDialogTitle(title);
    fc.setFileFilter(new FileFilter()
    {
      public final boolean accept(File file)
      {
        boolean acceptable = false;
        // The save filter matches the name suffix case-sensitively, and directories stay listed so
        // the user can navigate.
        if (file.isDirectory() || file.getName().endsWith(extension))
        {
          acceptable = true;
        }
        return acceptable;
      }
      public final String getDescription()
      {
        return extension + " files";
      }
    }
    );
    int returnVal = fc.showSaveDialog(parent);
    String fileLocation = null;
    switch (returnVal)
    {
      case JFileChooser.APPROVE_OPTION:
      {
        File file = fc.getSelectedFile();
        String fileDir = file.getParent();
         String fileName = file.getName();
         // The extension is expected without a leading dot because one is inserted: with "csv",
         // "report" becomes "report.csv" and "report.csv" is kept. "report.CSV" gets ".csv"
         // appended because the check is case-sensitive.
         if (!fileName.endsWith(extension))
         {
          // adaugam extensia
           file = new File(fileDir, fileName + "." + extension);
         }
         fileLocation = file.getAbsolutePath();
      }
      // Cancel and error results leave fileLocation null.
      default:
      break;
    }
    return fileLocation;
  }
  
  
  public static String getLoadDialogLocation(JComponent parent, String title, final String extensions)
  {
    JFileChooser fc = new JFileChooser(".");
    fc.setDialogTitle(title);
    // extensions is a comma-separated list such as "txt,csv". Each entry is compared as a
    // lowercase suffix, so "Data.TXT" matches "txt", and so does any name merely ending in those
    // letters.
    final Vector extensionList = Utils.splitString(extensions, ',');
    fc.setFileFilter(new FileFilter()
    {
      public final boolean accept(File file)
      {
        boolean acceptable = false;
        if (file.isDirectory())
        {
          acceptable = true;
        }
        else
        {
          String fn = file.getName();
          fn = fn.toLowerCase();
          for (int i = 0; i < extensionList.size(); i++)
          {
            String extension = (String) extensionList.elementAt(i);
            extension = extension.toLowerCase();
            if (fn.endsWith(extension))
            {
              acceptable = true;
              break;
            }
          }
        }
        return acceptable;
      }
      public final String getDescription()
      {
        // The description shows the list as given, for example "txt,csv files".
        return extensions + " files";
      }
    }
    );
    int returnVal = fc.showOpenDialog(parent);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    String fileLocation = null;
    switch (returnVal)
    {
      case JFileChooser.APPROVE_OPTION:
      {
        File file = fc.getSelectedFile();
        fileLocation = file.getAbsolutePath();
      }
    }
    return fileLocation;
  }
  
  
  public static String getLoadDialogFolder(JComponent parent, String title)
  {
    JFileChooser fc = new JFileChooser(".");
    // Only folders can be selected, and the filter hides plain files.
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fc.setDialogTitle(title);
    fc.setFileFilter(new FileFilter()
    {
      public final boolean accept(File file)
      {
        boolean acceptable = false;
        if (file.isDirectory())
        {
          acceptable = true;
        }
        return acceptable;
      }
      public final String getDescription()
      {
        return "Folders";
      }
    }
    );
    int returnVal = fc.showOpenDialog(parent);
    String fileLocation = null;
    switch (returnVal)
    {
      case JFileChooser.APPROVE_OPTION:
      {
        File file = fc.getSelectedFile();
        fileLocation = file.getAbsolutePath();
      }
    }
    return fileLocation;
  }

}
