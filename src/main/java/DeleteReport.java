import java.io.File;
import java.util.List;

/*
 * Delete Class
 * Deletes the report files, screenshots, service requests and log files of the
 * reports selected in the Delete Utility.
 */
public class DeleteReport {

	/*
	 * Entry i of both lists is one selected table row: its File Description and
	 * its flags for report file, screenshots, service requests and log file.
	 * Returns the message to be shown to the user.
	 */
	public static String execute(List<String> selectedFileList,
			List<Boolean[]> chkBoxList) {
		int count = 0;
		for (int i = 0; i < selectedFileList.size(); i++) {
			// The description "dd-MM-yyyy HH.mm.ss" goes back to the report name
			// "dd.MM.yyyy-HH.mm.ss".
			String[] fileDateTime = selectedFileList.get(i).split(" ");
			String reportName = fileDateTime[0].replace('-', '.') + "-"
					+ fileDateTime[1];
			Boolean[] flagsArr = chkBoxList.get(i);
			if (flagsArr[0]) {
				count += delete(new File(DeleteReportConstants.XML_REPORT_FILE_PATH,
						reportName + ".xml"));
			}
			if (flagsArr[1]) {
				count += deleteStartingWith(
						DeleteReportConstants.SCREEN_SHOT_FILE_PATH, reportName);
			}
			if (flagsArr[2]) {
				count += deleteStartingWith(
						DeleteReportConstants.SERVICE_REQUEST_FILE_PATH, reportName);
			}
			if (flagsArr[3]) {
				count += deleteStartingWith(DeleteReportConstants.LOG_FILE_PATH,
						reportName);
			}
		}
		return count + " file(s)/folder(s) deleted.";
	}

	/* Deletes every file or folder in the folder whose name starts with the report name */
	private static int deleteStartingWith(String folder, String reportName) {
		int count = 0;
		// listFiles gives null when the folder is missing, and then nothing is counted.
		File[] fileList = new File(folder).listFiles();
		if (fileList != null) {
			for (File file : fileList) {
				// A prefix match, so both a folder named after the report and files like
				// "<report>_1.png" are taken.
				if (file.getName().startsWith(reportName))
					count += delete(file);
			}
		}
		return count;
	}

	/* Deletes the file, or the folder with all that it holds; returns 1 when it is gone */
	private static int delete(File file) {
		// Children go first, since File.delete fails on a folder that still holds anything; their
		// results are not counted, so a whole folder counts as 1.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				delete(child);
		}
		return file.delete() ? 1 : 0;
	}
}
