/*
 * Lists the XML reports found in the report folder as rows of a Swing table and deletes what the
 * user ticks. Each row has one check box column for the report, its screenshots, its service
 * requests and its log. initDeleteReport builds the rows through getXMLReportFiles and
 * fileNameFormat and puts the table in the window; the constructor then adds the buttons, whose
 * handlers read and write that shared table field. Delete collects each ticked row's description
 * and its four flags into two parallel lists, asks for confirmation and passes both to
 * DeleteReport.execute. It then shows the returned message and calls refreshTableData, which swaps
 * in a newly built table.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/*
 * Delete Utility Class
 * Is responsible for deleting the files from the Test Reports.
 */
public class DeleteReportUI extends JFrame implements MouseListener {

	private static final long serialVersionUID = 1L;
	/* Button */
	private JButton btnDelete;
	private JButton btnClose;
	private JButton btnSelectAll;
	
	private JButton btnDeselect;
	/* Column index from the table */
	private static final int Check_ReportFile = 2;
	private static final int Check_Screenshot = 3;
	private static final int Check_ServiceRequests = 4;
	private static final int Check_LogFile = 5;
	/* Data */
	private static Object[][] data = null;
	/**
	 * Both lists are created again on every Delete click: the second holds the column 1 text of
	 * each row with any box ticked, and the first holds the non-null entries passed on to
	 * DeleteReport.
	 */
	private List<String> selectedFileList = null;
	private List<String> selectedFilesForDeleteList = null;
	private DefaultTableModel dtm;
	private List<Integer> rowIndexList = null;
	private JTable table;

	protected boolean mousePressed = false;

	/* Button Panel for Select and Delete Button */
	private JPanel buttonPanel = new JPanel();

	/*
	 * Default constructor to initialize
	 */
	public DeleteReportUI() {
		super("");
		setTitle("xAFT - Delete Utility");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				new StringBuilder(DeleteReportConstants.REPORT_IMAGE_PATH)
						.append("xAFT_Logo.png").toString()));
		setSize(800, 600);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		/* Logo at left */
		JPanel topPanel = new JPanel(new GridLayout(0, 3));
		// The grid has three cells but gets only two labels, so the logo sits at the left and the
		// title in the middle cell.
		JLabel logo = new JLabel(new ImageIcon(new StringBuilder(
				DeleteReportConstants.REPORT_IMAGE_PATH).append(
				"Alliance-RGB.png").toString()));
		logo.setHorizontalAlignment(SwingConstants.LEFT);
		topPanel.add(logo);
		JLabel ttlLabel = new JLabel("xAFT - DELETE  UTILITY");
		ttlLabel.setForeground(Color.DARK_GRAY);
		ttlLabel.setFont(new Font("Trebuchet MS", Font.BOLD, 22));
		ttlLabel.setHorizontalAlignment(SwingConstants.CENTER);
		topPanel.add(ttlLabel);
		getContentPane().add(topPanel, BorderLayout.NORTH);			
		
		try {						
			// If this throws, none of the buttons below are created and only the error dialog
			// appears; if the folder is missing, table stays null and the handlers below check for
			// that.
			initDeleteReport();
			btnDelete = new JButton();
			btnDelete.setText("Delete");
			btnDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectedFilesForDeleteList = new ArrayList<String>();
					rowIndexList = new ArrayList<Integer>();
					Boolean[] flagsArr = null;
					List<Boolean[]> chkBoxList = new ArrayList<Boolean[]>();
					for (int row = 0; table != null && row < table.getRowCount(); row++) {
						
						// Flag order is report, screenshots, service requests, log, and the arrays
						// are passed to DeleteReport.execute in this order.
						flagsArr = new Boolean[4];
						flagsArr[0] = (Boolean) table.getValueAt(row,
								Check_ReportFile);
						flagsArr[1] = (Boolean) table.getValueAt(row,
								Check_Screenshot);
						flagsArr[2] = (Boolean) table.getValueAt(row,
								Check_ServiceRequests);
						flagsArr[3] = (Boolean) table.getValueAt(row,
								Check_LogFile);
						
						// Deleting the report also deletes its screenshots and service requests
						if(flagsArr[0]){
							// Only the screenshot and service request flags follow the report; the
							// log flag keeps whatever the user ticked.
							flagsArr[1]=new Boolean(true);
							flagsArr[2]=new Boolean(true);
						}
									
						
						if (( flagsArr[0] || flagsArr[1] || flagsArr[2] || flagsArr[3]) ) {
							 
							// With the six columns built in initDeleteReport this test holds, so
							// each ticked row adds one entry at the same index to all three lists.
							int col = 1;
							if (col < table.getColumnCount()) {
								chkBoxList.add(flagsArr);
								rowIndexList.add(new Integer(row));
								selectedFilesForDeleteList.add(table.getValueAt(
										row, col).toString());
								
							}
						}
					}
					selectedFileList = new ArrayList<String>();
					// An empty list means no box is ticked in any row, so the hint dialog below is
					// shown instead.
					if (selectedFilesForDeleteList.size() > 0) {
						int confirmDelete = JOptionPane.showConfirmDialog(null,
								"Do you want to delete the XML Report file/files.", "Confirm",
								JOptionPane.OK_CANCEL_OPTION);
						if (confirmDelete == JOptionPane.OK_OPTION) {
							for (int i = 0; i < selectedFilesForDeleteList.size(); i++) {
								String selFiles = selectedFilesForDeleteList
										.get(i);
								
								if (selFiles != null)
									selectedFileList.add(selFiles);
							}
							// The lists are parallel: entry i of selectedFileList goes with flag
							// array i of chkBoxList. For example, a row with only Report File
							// ticked arrives as true, true, true, false.
							String message = DeleteReport
									.execute(selectedFileList, chkBoxList);
							JOptionPane.showMessageDialog(null, message,
									"Alert", JOptionPane.INFORMATION_MESSAGE);
							// Rebuilds the table from the folder, so reports that were deleted
							// drop out of the list.
							refreshTableData(table);
						}
					} else {
						JOptionPane
								.showMessageDialog(
										null,
										"Please select the check box for the file to delete.",
										"Alert", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			});
			btnClose = new JButton("Close");
			btnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.exit(0);

				}
			});
			btnSelectAll = new JButton("Select All");
			btnSelectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// With no table the count is 0, so the loop never touches table; otherwise
					// every cell from column 2 to the last is set.
					int y = table == null ? 0 : table.getRowCount();
					for (int x = 0; x < y; x++) {
						for (int i = Check_ReportFile; i < table
								.getColumnCount(); i++) {
							table.setValueAt(new Boolean(true), x, i);
						}
					}
				}
			});
			 
			btnDeselect = new JButton("Clear All");
			btnDeselect.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int y = table == null ? 0 : table.getRowCount();
					for (int x = 0; x < y; x++) {
						for (int i = Check_ReportFile; i < table
								.getColumnCount(); i++) {
							table.setValueAt(new Boolean(false), x, i);
						}
					}

				}
			});
			buttonPanel.add( btnDeselect);
			buttonPanel.add(btnSelectAll);
			buttonPanel.add(btnClose);
			buttonPanel.add(btnDelete);

			getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		}catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not load the report list: " + e,
					"Alert", JOptionPane.ERROR_MESSAGE);
		}
		
		
		
		
	}

	/*
	 * This method will initialize the table. It will get the details about the
	 * executed reports using the getXMLReportFiles() method located in its
	 * class.
	 */
	private void initDeleteReport() throws Exception {
		String[] columnNames = { "S.No", "File Description", "Report File",
				"Screenshots", "Service Request", "Log File" };
		// A null result means the report path is not a directory; the window then gets only the
		// dialog below and no table.
		data = getXMLReportFiles();

		if (data != null) {

			dtm = new DefaultTableModel(data, columnNames) {
				private static final long serialVersionUID = 1L;

				// The class comes from row 0, so the Boolean columns render as check boxes and the
				// first two as plain values.
				public Class getColumnClass(int column) {
					return getValueAt(0, column).getClass();
				}

				// Only the four check box columns can be toggled; the serial number and
				// description stay read only.
				public boolean isCellEditable(int rowIndex, int colIndex) {
					if (colIndex != Check_ReportFile && colIndex != Check_Screenshot
							&& colIndex != Check_ServiceRequests && colIndex != Check_LogFile)
						return false;
					else
						return true;
				}
			};

			table = new JTable(dtm);
			JScrollPane scrollPane = new JScrollPane(table);
			getContentPane().add(scrollPane, BorderLayout.CENTER);
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			JTableHeader header = table.getTableHeader();
			header.setFont(new Font("Trebuchet MS", Font.BOLD, 15));

			TableColumn col = table.getColumnModel().getColumn(0);
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			col.setCellRenderer(renderer);

			col = table.getColumnModel().getColumn(1);
			renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			col.setCellRenderer(renderer);

			col = null;
			for (int i = 0; i < 6; i++) {
				col = table.getColumnModel().getColumn(i);
				if (i == 0) {
					col.setPreferredWidth(5);
					col.setResizable(false);
				} else if (i == 1) {
					col.setPreferredWidth(100);
					col.setResizable(false);
				} else {
					col.setPreferredWidth(15);
					col.setResizable(false);
				}
			}

			table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {

					// Keeps a report and its other files in step. A click on Report File copies
					// its value to columns 3 to 5 of that row. A click on one of those columns
					// sets it back to true while the report box is ticked.
					int row = table.rowAtPoint(e.getPoint());
					int col = table.columnAtPoint(e.getPoint());
					if (col == Check_ReportFile) {
						for (int i = Check_Screenshot; i < 6; i++) {
							if ((Boolean) table.getValueAt(row,
									Check_ReportFile)) {
								table.setValueAt(new Boolean(true), row, i);
							} else {
								table.setValueAt(new Boolean(false), row, i);
							}
						}
					}
					if (col == Check_Screenshot) {
						// The bound of 4 limits this loop to column 3; the next two loops likewise
						// touch only columns 4 and 5.
						for (int i = Check_Screenshot; i < 4; i++) {
							if ((Boolean) table.getValueAt(row,
									Check_ReportFile)) {
								table.setValueAt(new Boolean(true), row, i);
							}
						}
					}
					if (col == Check_ServiceRequests) {
						for (int i = Check_ServiceRequests; i < 5; i++) {
							if ((Boolean) table.getValueAt(row,
									Check_ReportFile)) {
								table.setValueAt(new Boolean(true), row, i);
							}
						}
					}
					if (col == Check_LogFile) {
						for (int i = Check_LogFile; i < 6; i++) {
							if ((Boolean) table.getValueAt(row,
									Check_ReportFile)) {
								table.setValueAt(new Boolean(true), row, i);
							}
						}
					}
				}
			});
		} else
			JOptionPane.showMessageDialog(null, "No records found", "Alert",
					JOptionPane.INFORMATION_MESSAGE);
	}

	/*
	 * This method will reterive the executed report list from XML Report
	 * folder.
	 */

	public Object[][] getXMLReportFiles() {
		Object[][] reportFiles = null;
		Object[] files = null;
		int count = 0;

		File file = new File(DeleteReportConstants.XML_REPORT_FILE_PATH);		
                
		// Anything that is not a directory, a missing path included, gives a null result.
		if (file.isDirectory()) {
			File[] fileList = file.listFiles();
			// Sized for every entry, then trimmed by copyOf to the number of kept reports, which
			// drops the unused null slots. For example, five entries of which two are .xml reports
			// give an array of length 2.
			reportFiles = new Object[fileList.length][];
			
			for (int i = 0; i < fileList.length; i++) {
				// If the file is not a XML report file continue and not
				// including it.
				String fileName = fileList[i].getName();
				
				files = new Object[6];
				// Non-XML files and the result list file, matched without regard to case, are left
				// out of the table.
				if (!fileName.endsWith(".xml")
						|| fileName
								.equalsIgnoreCase(DeleteReportConstants.TEST_REPORT_RESULT_FILE)) {
					continue;
				} else {
					// Serial numbers count kept files only, so skipped entries leave no gaps.
					files[0] = count + 1;
					files[1] = fileNameFormat(fileName);
					files[2] = new Boolean(false);
					files[3] = new Boolean(false);
					files[4] = new Boolean(false);
					files[5] = new Boolean(false);
					reportFiles[count] = files;
					count++;
				}
			}
			reportFiles = Arrays.copyOf(reportFiles, count);
		} else {
			return reportFiles;
		}
		return reportFiles;
	}
        
	/**
	 * Rebuilds the model and table by running initDeleteReport again; any failure is printed and
	 * shown, not rethrown. The new table takes the place of the scroll pane that holds tbl.
	 */
	public void refreshTableData(final JTable tbl) {
		try {
			// The table's parent is the scroll pane's viewport, so the grandparent is the scroll
			// pane added by initDeleteReport.
			getContentPane().remove(tbl.getParent().getParent());
			initDeleteReport();
			// Lays out the content pane again so the new scroll pane becomes visible.
			validate();
		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println(new StringBuilder(
							"Exception occured while refreshing JTable: ")
							.append(e.getMessage()).toString());
			JOptionPane.showMessageDialog(null, "Could not load the report list: " + e,
					"Alert", JOptionPane.ERROR_MESSAGE);
		}
	}

	/* Formats the file Name to be diaplayed in the table */
	private String fileNameFormat(String file) {
		String fileName = "";
		// The text before the first dash has its dots turned into dashes, and the text after it
		// loses the extension; for example "ab.cd-ef.xml" gives "ab-cd ef". Text after a second
		// dash is dropped. A name with no dash has no second part, so the read at index 1 throws
		// and the exception leaves initDeleteReport.
		String[] fileDateTime = file.split("-");
		fileName = fileDateTime[0].replace('.', '-');
		String[] fileTime = fileDateTime[1].split(".xml");
		fileName = fileName + " " + fileTime[0];
		return fileName;
	}
	
	public static void main(String[] args) {
		// The whole window, report table included, is built before it is shown.
		DeleteReportUI deleteReportUI = new DeleteReportUI();
		deleteReportUI.setVisible(true);	
	}
	
	/**
	 * These empty bodies only satisfy MouseListener; the table's clicks are handled by the adapter
	 * added in initDeleteReport.
	 */
	public void mouseClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
}
