/*
 * JDBC access to the files table (one row per document) and file_versions (one row per stored
 * version with its content). The constructor prepares all four statements on the connection given
 * by ConnectionPool when it builds the DAO; each method rebinds the parameters of its prepared
 * statement and runs it, so all calls on one DAO share those statements.
 */
package ro.ixsanix.utils.documente.db;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.db.DaoInterface;

/**
 * Dao pentru tabelele files (un document) si file_versions (continutul fiecarei versiuni).
 */
public class DocumenteDao implements DaoInterface {

	private Connection connection;
	private PreparedStatement idByFilenameStatement;
	private PreparedStatement insertFileStatement;
	private PreparedStatement insertVersionStatement;
	private PreparedStatement lastContentStatement;

	public DocumenteDao(Connection connection) throws SQLException {
		this.connection = connection;
		// Preparing here makes a failure surface as SQLException from the constructor, which
		// ConnectionPool.buildDao catches and logs.
		buildPreparedStatements();
	}

	public Connection getConnection() {
		return connection;
	}

	public void buildPreparedStatements() throws SQLException {
		idByFilenameStatement = connection.prepareStatement("select id from files where filename = ?");
		insertFileStatement = connection.prepareStatement("insert into files (name, filename, description, comments) values (?, ?, ?, ?)");
		insertVersionStatement = connection.prepareStatement("insert into file_versions (id_file, description, comments, content, file_size, created) values (?, ?, ?, ?, ?, ?)");
		// Newest version first: ordering by id descending lets getLastContent read only the first
		// row.
		lastContentStatement = connection.prepareStatement("select content from file_versions where id_file = ? order by id desc");
	}

	/**
	 * -1 cand nu exista fisierul.
	 */
	public int getIdFileByFilename(String filename) throws SQLException {
		int ret = -1;
		idByFilenameStatement.setString(1, filename);
		ResultSet set = idByFilenameStatement.executeQuery();
		if (set.next()) {
			// If several rows share the filename, the first row returned is used.
			ret = set.getInt("id");
		}
		set.close();
		return ret;
	}

	public void addFile(String name, String filename, String description, String comments) throws SQLException {
		insertFileStatement.setString(1, name);
		insertFileStatement.setString(2, filename);
		insertFileStatement.setString(3, description);
		insertFileStatement.setString(4, comments);
		insertFileStatement.execute();
	}

	public void addFileVersion(int idFile, String description, String comments, InputStream in, int size) throws SQLException {
		insertVersionStatement.setInt(1, idFile);
		insertVersionStatement.setString(2, description);
		insertVersionStatement.setString(3, comments);
		// size tells the driver how many bytes to read from in, and the same number is stored in
		// file_size.
		insertVersionStatement.setBinaryStream(4, in, size);
		insertVersionStatement.setInt(5, size);
		// created is the insert time taken from this machine's clock.
		insertVersionStatement.setTimestamp(6, DateUtils.getCurrentTimestamp());
		insertVersionStatement.execute();
	}

	/**
	 * Continutul ultimei versiuni, sau null.
	 */
	public byte[] getLastContent(int idFile) throws SQLException {
		byte[] ret = null;
		lastContentStatement.setInt(1, idFile);
		ResultSet set = lastContentStatement.executeQuery();
		// Only the first, newest row is read; with no version row the result stays null.
		if (set.next()) {
			ret = set.getBytes("content");
		}
		set.close();
		return ret;
	}
}
