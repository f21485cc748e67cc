package net;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * an in-memory ftp server for the tests, with the user of the settings; the ftp.port setting points at it
 */
public class FakeFtp {

	public static FakeFtpServer start(String... files) throws InterruptedException {
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.setCreateParentDirectoriesAutomatically(true);
		fs.add(new DirectoryEntry("/"));
		for (String f : files)
			fs.add(new FileEntry(f, "data"));
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(0);
		server.setFileSystem(fs);
		server.addUserAccount(new UserAccount("lasef", "lasef", "/"));
		server.start();
		while (!server.isStarted())
			Thread.sleep(10);
		System.setProperty("ftp.port", String.valueOf(server.getServerControlPort()));
		return server;
	}
}
