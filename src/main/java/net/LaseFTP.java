package net;

import core.LASEF;
import core.User;
import core.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * the files of the font server
 */
public class LaseFTP {

	private static final String PROJECTS_ROOT = "/public_html/myfont/";

	private static FTPClient connect() throws IOException {
		FTPClient ftp = new FTPClient();
		ftp.connect(Utils.getSetting("ftp.host"), Integer.parseInt(Utils.getSetting("ftp.port")));
		if (!ftp.login(Utils.getSetting("ftp.user"), Utils.getSetting("ftp.password")))
			throw new IOException("ftp login refused: " + ftp.getReplyString());
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		return ftp;
	}

	/**
	 * the names of the files in the folder, empty where it does not exist
	 */
	private static List<String> listFileNames(String dir) throws IOException {
		FTPClient ftp = connect();
		try {
			List<String> names = new ArrayList<String>();
			for (FTPFile f : ftp.listFiles(dir))
				if (f.isFile())
					names.add(f.getName());
			return names;
		} finally {
			ftp.disconnect();
		}
	}

	/**
	 * how many files the folder holds
	 */
	public static int getFontsCount(String dir) throws IOException {
		return listFileNames(dir).size();
	}

	/**
	 * the project files of the user's projects folder
	 */
	public static List<String> getUserProjectList(User user) throws IOException {
		return listFileNames(PROJECTS_ROOT + user.email);
	}

	/**
	 * uploads the file into remoteDir, making the folder where missing
	 */
	public static void uploadFile(File file, String remoteDir) throws IOException {
		FTPClient ftp = connect();
		try (InputStream in = new FileInputStream(file)) {
			String path = "";
			for (String part : remoteDir.split("/")) {
				if (part.isEmpty())
					continue;
				path += "/" + part;
				ftp.makeDirectory(path);
			}
			if (!ftp.storeFile(path + "/" + file.getName(), in))
				throw new IOException("upload refused: " + ftp.getReplyString());
		} finally {
			ftp.disconnect();
		}
	}

	/**
	 * downloads a project of the user's projects folder into LASEF.lasefPath
	 */
	public static void downloadProject(String name) throws IOException {
		FTPClient ftp = connect();
		try (OutputStream out = new FileOutputStream(LASEF.lasefPath.resolve(name).toFile())) {
			if (!ftp.retrieveFile(PROJECTS_ROOT + LASEF.userProjects + "/" + name, out))
				throw new IOException("download refused: " + ftp.getReplyString());
		} finally {
			ftp.disconnect();
		}
	}
}
