/*
 * Checks the Delete Utility window and DeleteReport.execute against real files in a temporary
 * folder. Setup points the four static path constants into that folder and creates report files
 * before the window is built, because the window reads those paths when it is constructed. Tests
 * find buttons and the table by walking the content pane, tick boxes by setting cell values and
 * then dispatching mouse clicks, and call execute with descriptions read back from the table.
 * Afterwards they check the folders with java.nio.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/*
 * Builds the real window over a temporary report folder that holds reports, so
 * that no "No records found" dialog opens.
 */
class DeleteReportUITest {
	private static final String A = "01.12.2026-10.00.00";
	private static final String B = "02.12.2026-11.30.15";

	@TempDir
	Path dir;
	private DeleteReportUI ui;

	@BeforeEach
	void setUp() throws IOException {
		// These static fields are read both by the window and by DeleteReport, so they must point
		// into the fresh temporary folder before the window is created.
		DeleteReportConstants.XML_REPORT_FILE_PATH = dir + "/testReports/xml/";
		DeleteReportConstants.SCREEN_SHOT_FILE_PATH = dir + "/screenShots/";
		DeleteReportConstants.SERVICE_REQUEST_FILE_PATH = dir + "/serviceRequests/";
		DeleteReportConstants.LOG_FILE_PATH = dir + "/logging/";
		// TestResultList.xml and notes.txt sit beside the two dated reports, so the listing has to
		// skip them.
		touch("testReports/xml/" + A + ".xml", "testReports/xml/" + B + ".xml",
				"testReports/xml/TestResultList.xml", "testReports/xml/notes.txt");
		ui = new DeleteReportUI();
	}

	@AfterEach
	void tearDown() {
		ui.dispose();
	}

	@Test
	void listsTheReports() throws IOException {
		JTable table = shownTable();
		// The folder holds four files but the table shows two rows, one for each dated report.
		// Column 0 numbers the rows from 1, column 1 holds the description, and columns 2 to 5
		// hold the four flags, all unticked.
		assertEquals(2, table.getRowCount());
		Set<Object> descriptions = new HashSet<Object>();
		for (int row = 0; row < 2; row++) {
			assertEquals(row + 1, table.getValueAt(row, 0));
			descriptions.add(table.getValueAt(row, 1));
			for (int col = 2; col < 6; col++)
				assertEquals(false, table.getValueAt(row, col));
		}
		assertEquals(Set.of("01-12-2026 10.00.00", "02-12-2026 11.30.15"), descriptions);
		// With reports alone in the folder, the first file of the listing is a report too
		Files.delete(dir.resolve("testReports/xml/TestResultList.xml"));
		Files.delete(dir.resolve("testReports/xml/notes.txt"));
		assertEquals(2, ui.getXMLReportFiles().length);

		// When the folder does not exist, the result is null, not an empty array.
		DeleteReportConstants.XML_REPORT_FILE_PATH = dir + "/missing/";
		assertNull(ui.getXMLReportFiles());
	}

	@Test
	void selectAllAndClearAll() {
		press("Select All");
		assertTicks(shownTable(), true);
		press("Clear All");
		assertTicks(shownTable(), false);
	}

	@Test
	void reportFileTicksItsRow() {
		JTable table = shownTable();
		// The value is set first, as a real click would set it, and the dispatched event then lets
		// the table's listener respond.
		table.setValueAt(true, 0, 2);
		click(table, 0, 2);
		for (int col = 2; col < 6; col++) {
			assertEquals(true, table.getValueAt(0, col));
			assertEquals(false, table.getValueAt(1, col));
		}
		// The click on the ticked Screenshots box has cleared it before the listener runs
		table.setValueAt(false, 0, 3);
		click(table, 0, 3);
		assertEquals(true, table.getValueAt(0, 3));
	}

	@Test
	void deleteRemovesWhatIsTicked() throws IOException {
		touch("screenShots/" + A + "/1.png", "serviceRequests/" + A + "/1.xml",
				"logging/" + A + ".log", "screenShots/" + B + "_1.png",
				"serviceRequests/" + B + ".xml", "logging/" + B + ".log");
		// Traced count: A.xml, the screenShots/A folder, the serviceRequests/A folder and A.log
		// make 4. Each folder counts once, even though its file is deleted with it.
		assertEquals("4 file(s)/folder(s) deleted.", DeleteReport.execute(
				List.of(description("01-12-2026 10.00.00")),
				List.<Boolean[]> of(new Boolean[] { true, true, true, true })));
		for (String f : List.of("testReports/xml/" + A + ".xml", "screenShots/" + A,
				"serviceRequests/" + A, "logging/" + A + ".log"))
			assertFalse(Files.exists(dir.resolve(f)), f);
		// Left over are three files in xml (B.xml, TestResultList.xml and notes.txt) plus one file
		// for B in each of the other three folders, 6 in all.
		assertEquals(6, Files.list(dir.resolve("testReports/xml")).count()
				+ Files.list(dir.resolve("screenShots")).count()
				+ Files.list(dir.resolve("serviceRequests")).count()
				+ Files.list(dir.resolve("logging")).count());

		// Only the log flag is set, so B's other three files must survive.
		assertEquals("1 file(s)/folder(s) deleted.", DeleteReport.execute(
				List.of(description("02-12-2026 11.30.15")),
				List.<Boolean[]> of(new Boolean[] { false, false, false, true })));
		assertFalse(Files.exists(dir.resolve("logging/" + B + ".log")));
		assertTrue(Files.exists(dir.resolve("testReports/xml/" + B + ".xml")));
		assertTrue(Files.exists(dir.resolve("screenShots/" + B + "_1.png")));
		assertTrue(Files.exists(dir.resolve("serviceRequests/" + B + ".xml")));
	}

	@Test
	void refreshShowsTheRebuiltTable() throws IOException {
		touch("testReports/xml/03.12.2026-09.15.00.xml");
		ui.dispose();
		// A new window is needed so that the third report is listed before one report is deleted
		// and the table is refreshed.
		ui = new DeleteReportUI();
		DeleteReport.execute(List.of(description("01-12-2026 10.00.00")),
				List.<Boolean[]> of(new Boolean[] { true, false, false, false }));
		ui.refreshTableData(shownTable());
		// The table is looked up again after the refresh, so the assertions read whatever table
		// the content pane now holds.
		JTable table = shownTable();
		assertEquals(2, table.getRowCount());
		assertEquals(Set.of("02-12-2026 11.30.15", "03-12-2026 09.15.00"),
				Set.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
		press("Select All");
		assertTicks(table, true);
	}

	/* The description as the Delete handler reads it from the table */
	private String description(String shown) {
		// Reading the text back from the table ties the test to the format that execute parses:
		// "01-12-2026 10.00.00" becomes the name "01.12.2026-10.00.00".
		JTable table = shownTable();
		for (int row = 0; row < table.getRowCount(); row++) {
			if (table.getValueAt(row, 1).equals(shown))
				return table.getValueAt(row, 1).toString();
		}
		throw new AssertionError(shown + " is not listed");
	}

	private void touch(String... files) throws IOException {
		for (String f : files) {
			Files.createDirectories(dir.resolve(f).getParent());
			Files.createFile(dir.resolve(f));
		}
	}

	private void press(String text) {
		find(ui.getContentPane(), AbstractButton.class, text).doClick();
	}

	private JTable shownTable() {
		return find(ui.getContentPane(), JTable.class, null);
	}

	/**
	 * Depth-first search of the component tree. The text is compared only when it is given, and
	 * the match is then cast to AbstractButton, so text must be passed only with button types.
	 * Returns null when nothing matches.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null
					|| text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void click(JTable table, int row, int col) {
		Rectangle r = table.getCellRect(row, col, false);
		// Sends one MOUSE_CLICKED event at the centre of the cell, with no modifiers and no popup
		// trigger.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0,
				r.x + r.width / 2, r.y + r.height / 2, 1, false));
	}

	private static void assertTicks(JTable table, boolean ticked) {
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int col = 2; col < 6; col++)
				assertEquals(ticked, table.getValueAt(row, col));
		}
	}
}
