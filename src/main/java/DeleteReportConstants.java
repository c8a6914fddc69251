public class DeleteReportConstants {
	public static String TEST_REPORT_RESULT_FILE = "TestResultList.xml";
	/**
	 * Relative paths resolve against the working directory; Java takes the / separators on every
	 * system.
	 */
	public static String XML_REPORT_FILE_PATH = "./testReports/xml/";
	public static String LOG_FILE_PATH = "./logging/";
	public static String SCREEN_SHOT_FILE_PATH = "./screenShots/";
	public static String SERVICE_REQUEST_FILE_PATH = "./serviceRequests/";
	public static String REPORT_IMAGE_PATH = "./testReports/images/";
}
