/*
 * Checks the FTP helpers against a fresh fake server holding three font files, one in a subfolder.
 * It counts files, lists a user's projects before and after an upload, and downloads the project
 * back into the LASEF folder.
 */
package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.LASEF;
import core.User;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;

class LaseFTPTest {

	@Test
	void ftpCountsFilesAndKeepsTheUsersProjects(@TempDir Path dir) throws Exception {
		FakeFtpServer server = FakeFtp.start("/fonts/Sans_10_65.png", "/fonts/Sans_10_66.png", "/fonts/sub/Sans_10_67.png");
		try {
			// files only, not the subfolder
			assertEquals(2, LaseFTP.getFontsCount("/fonts"));
			User user = new User();
			user.email = "net@localhost";
			// the user has no projects folder yet, and the list comes back empty
			assertTrue(LaseFTP.getUserProjectList(user).isEmpty());

			Path project = Files.writeString(dir.resolve("p.lsf"), "project");
			LaseFTP.uploadFile(project.toFile(), "/public_html/myfont/net@localhost/");
			// the listing holds bare file names, not paths
			assertEquals(List.of("p.lsf"), LaseFTP.getUserProjectList(user));

			Files.delete(project);
			// downloadProject writes into lasefPath under the project's name, so it recreates the
			// deleted file
			LASEF.lasefPath = dir;
			LASEF.userProjects = user.email;
			LaseFTP.downloadProject("p.lsf");
			assertEquals("project", Files.readString(project));
		} finally {
			// stopped in finally so a failed assertion does not leave the server running
			server.stop();
		}
	}
}
