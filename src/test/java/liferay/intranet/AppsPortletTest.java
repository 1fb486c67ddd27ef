/*
 * Drives the apps portlet end to end through Portal.request against a local MariaDB lportal
 * database, as user 1 (admin view) or user 2 (own-groups view). Tests seed APPS rows named Prova
 * and check either the printed page or the table. The expected groups 10 to 13 must already exist
 * in that database.
 */
package liferay.intranet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.portlet.PortletSecurityException;

import liferay.intranet.stub.Portal;

import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class AppsPortletTest {

	private final JdbcTemplate db = new JdbcTemplate(new DriverManagerDataSource("jdbc:mariadb://localhost:3306/lportal", "root", ""));
	/**
	 * The add action is expected to store the upload here, under the upload's file name, and
	 * cleanUp deletes it.
	 */
	private final File icon = new File("src/main/webapp/icons/provaicon.png");

	/**
	 * Returns the new ID_APP as text. lastApp finds it because it is the highest ID among the
	 * Prova rows.
	 */
	private String insertApp(int group) {
		db.update("INSERT INTO APPS (NOM, NOMICON, USERGROUPID, actiu) VALUES ('Prova', 'prova.png', ?, 'Y')", group);
		return lastApp("ID_APP");
	}

	/**
	 * Joins the listed columns of the newest Prova row with spaces, so one string comparison
	 * checks a whole row. The columns text is pasted into the SQL.
	 */
	private String lastApp(String columns) {
		return db.queryForObject("SELECT CONCAT_WS(' ', " + columns + ") FROM APPS WHERE NOM LIKE 'Prova%' ORDER BY ID_APP DESC LIMIT 1", String.class);
	}

	@After
	public void cleanUp() {
		db.update("DELETE FROM APPS WHERE NOM LIKE 'Prova%'");
		// A value lower than the current maximum makes MariaDB use the highest remaining ID plus
		// one, so IDs don't keep growing across runs.
		db.execute("ALTER TABLE APPS AUTO_INCREMENT = 1");
		icon.delete();
	}

	@Test
	public void adminViewListsAppsAndGroups() throws Exception {
		String id = insertApp(12);
		// The admin page opens with an empty App for the input form.
		String page = Portal.request(1);
		assertTrue(page.startsWith("view: /WEB-INF/jsp/app.jsp\nmodel app = App[id_app=null,"));
		assertTrue(page.contains("App[id_app=" + id + ", nom=Prova,"));
		assertTrue(page.contains("model groupList = {10=groupadmin, 11=comptabilitat, 12=personal, 13=informatica}"));
	}

	@Test
	public void userViewListsOnlyTheAppsOfTheUsersGroups() throws Exception {
		String own = insertApp(12);
		String other = insertApp(13);
		// Only the group 12 app may show for user 2.
		String page = Portal.request(2);
		assertTrue(page.startsWith("view: /WEB-INF/jsp/appuser.jsp\n"));
		assertTrue(page.contains("App[id_app=" + own + ","));
		assertFalse(page.contains("App[id_app=" + other + ","));
	}

	@Test
	public void addSavesTheIconOrTheDefaultOne() throws Exception {
		File upload = new File("target/provaicon.png");
		// The bytes must reach icons/provaicon.png unchanged.
		Files.write(upload.toPath(), new byte[] { 1, 2, 3 });
		Portal.request(1, "action=add", "nom=Prova", "descripcio=Una prova", "url=http://prova", "observacions=cap", "usergroupid=12", "actiu=true", "icon=@" + upload);
		assertEquals("Prova Una prova http://prova cap 12 Y provaicon.png", lastApp("NOM, DESCRIPCIO, URL, OBSERVACIONS, USERGROUPID, actiu, NOMICON"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(icon.toPath()));
		// A bare @ sends an empty file part, which must give defaulticon.jpg.
		Portal.request(1, "action=add", "nom=Prova2", "usergroupid=13", "icon=@");
		assertEquals("Prova2 defaulticon.jpg", lastApp("NOM, NOMICON"));
	}

	@Test
	public void deleteRemovesTheRow() throws Exception {
		String id = insertApp(12);
		// User 2 must be refused before user 1's delete succeeds.
		try {
			Portal.request(2, "action=delete", "appId=" + id);
			fail();
		} catch (PortletSecurityException e) {
		}
		Portal.request(1, "action=delete", "appId=" + id);
		assertEquals(0, (int) db.queryForObject("SELECT COUNT(*) FROM APPS WHERE ID_APP = ?", Integer.class, id));
	}

	@Test
	public void consultOpensTheEditForm() throws Exception {
		String id = insertApp(12);
		String page = Portal.request(1, "action=consult", "appId=" + id);
		assertTrue(page.contains("attribute edit = edit\n"));
		assertTrue(page.contains("attribute consultApp = App[id_app=" + id + ", nom=Prova,"));
		assertTrue(page.contains("attribute groups = [Group[10, groupadmin], Group[11, comptabilitat]"));
	}

	@Test
	public void updateChangesTheRow() throws Exception {
		String id = insertApp(12);
		// An empty icon keeps the stored prova.png, and actiu=false is stored as N.
		Portal.request(1, "action=update", "id_app=" + id, "nom=Prova2", "usergroupid=13", "actiu=false", "icon=@");
		assertEquals(id + " Prova2 13 N prova.png", lastApp("ID_APP, NOM, USERGROUPID, actiu, NOMICON"));
	}

	@Test
	public void iconNameThatEscapesIconsOrIsNoImageIsRefused() throws Exception {
		// The name .. leaves the icons folder and prova.jsp is no image, so both must fail with
		// this exact message.
		for (String name : new String[] { "..", "prova.jsp" }) {
			try {
				Portal.request(1, "action=add", "nom=Prova", "icon=@" + name);
				fail();
			} catch (IOException e) {
				assertEquals("Invalid icon file name: " + name, e.getMessage());
			}
		}
	}
}
