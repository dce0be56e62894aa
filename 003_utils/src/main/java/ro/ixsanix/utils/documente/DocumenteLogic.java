/*
 * Stores files and their versions in the database through a DocumenteDao bound to the calling
 * thread's pooled connection. getDao asks the pool for that connection and builds the DAO on first
 * use, so every call on one thread before the release shares one transaction.
 * getIdFileByFilenameCommit and saveDocument commit and release the connection themselves; the
 * NoCommit methods leave both to the caller.
 */
package ro.ixsanix.utils.documente;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;
import ro.ixsanix.utils.documente.db.DocumenteDao;

/**
 * Fisiere pastrate in baza de date (ex. licentele), fiecare cu versiunile lui. Variantele NoCommit
 * lasa commit-ul si eliberarea conexiunii in seama apelantului.
 */
public class DocumenteLogic {

	private static DocumenteLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private DocumenteLogic() {
	}

	public static synchronized DocumenteLogic getInstance() {
		if (instance == null) {
			instance = new DocumenteLogic();
		}
		return instance;
	}

	private synchronized DocumenteDao getDao() {
		ConnectionWrapper connection = connectionPool.requestConnection();
		DocumenteDao ret = null;
		// buildDao stores the new DAO in the pool, so the next lookup finds it and later calls on
		// this connection reuse it.
		while (null == (ret = (DocumenteDao) connectionPool.getDao(DocumenteDao.class, connection))) {
			connectionPool.buildDao(DocumenteDao.class.getName(), connection);
		}
		return ret;
	}

	/**
	 * -1 cand fisierul nu exista (sau la eroare); face commit si elibereaza conexiunea.
	 */
	public int getIdFileByFilenameCommit(String filename) {
		int ret = -1;
		try {
			ret = getDao().getIdFileByFilename(filename);
			connectionPool.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			connectionPool.releaseConnection();
		}
		return ret;
	}

	public int getIdFileByFilenameNoCommit(String filename) throws SQLException {
		return getDao().getIdFileByFilename(filename);
	}

	public void addFileNoCommit(String name, String filename, String description, String comments, InputStream in, int size) throws SQLException {
		getDao().addFile(name, filename, description, comments);
		// The file row must be inserted first: getIdentityLocal reads the id generated by that
		// insert on the same connection, and the version row points at it.
		int idFile = connectionPool.getIdentityLocal();
		getDao().addFileVersion(idFile, description, comments, in, size);
	}

	public void addFileVersionNoCommit(int idFile, String description, String comments, InputStream in, int size) throws SQLException {
		getDao().addFileVersion(idFile, description, comments, in, size);
	}

	/**
	 * Scrie in f continutul ultimei versiuni a fisierului; f nu se creeaza daca nu exista versiune.
	 */
	public void saveDocument(File f, int idFile) {
		try {
			byte[] content = getDao().getLastContent(idFile);
			// The commit comes right after the read, before f is written, so the transaction is
			// closed even when writing fails; finally still releases the connection.
			connectionPool.commit();
			if (content != null) {
				FileOutputStream out = new FileOutputStream(f);
				out.write(content);
				out.close();
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		} catch (IOException e) {
			Logger.logException(this, e);
		} finally {
			connectionPool.releaseConnection();
		}
	}
}
