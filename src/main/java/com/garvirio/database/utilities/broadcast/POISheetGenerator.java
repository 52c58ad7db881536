/*
 * Runs a configured SQL query over JDBC and copies its result into a new sheet of an HSSF
 * workbook, with a bold header row of column names followed by one sheet row per result row. Every
 * field is read directly by populateSheet, so the setters must be called before it. Progress and
 * errors are reported through BroadcastDriver.log.
 */
package com.garvirio.database.utilities.broadcast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class POISheetGenerator
{
  /**
   * The connection settings, query and sheet name are set only through the setters below.
   */
  private String driver;

  private String username;

  private String password;

  private String url;

  private String query;

  private String sheetname;

  /**
   * Builds the bold style once per call on the given workbook. SQL errors print a stack trace and
   * a missing driver is logged, so neither reaches the caller.
   */
  public void populateSheet(HSSFWorkbook wb) {
    Connection connection = null;

    HSSFFont boldFont = wb.createFont();
    boldFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
    HSSFCellStyle boldStyle = wb.createCellStyle();
    boldStyle.setFont(boldFont);

    try {
      // Loads the driver class by name so DriverManager can find it.
      Class.forName(driver);
      BroadcastDriver.log(url);
      connection = DriverManager.getConnection(url, username, password);

      BroadcastDriver.log(query);

      Statement stmt = connection.createStatement();
      ResultSet rs = stmt.executeQuery(query);
      ResultSetMetaData md = rs.getMetaData();

      int      i = 0;
      int x = 0;
      int excelRow=0;
      
      HSSFSheet sheet = wb.createSheet(sheetname);
      BroadcastDriver.log("Sheet: "+sheetname+" created.");
      BroadcastDriver.log("------------------------------");

      // Header row with the column names in bold
      HSSFRow row = sheet.createRow(excelRow);
      for (i=1; i <= md.getColumnCount(); i++) {
    	  // JDBC columns count from 1 and cells from 0, so column 1 fills cell 0.
    	  x = i - 1;
    	  row.createCell(x).setCellValue(md.getColumnName(i));
    	  row.getCell(x).setCellStyle(boldStyle);
      }

      // Row 0 holds the header, so data rows start at sheet row 1.
      while ( rs.next() ) {
    	  excelRow++;
    	  row = sheet.createRow(excelRow);
    	  
          for (i=1; i <= md.getColumnCount(); i++) {
            x = i - 1;

            // A null value leaves no cell at that position.
            if ( rs.getObject(i) != null ) {
              try {
            	  // If the value parses as a whole number, store it as a numeric cell.
            	  row.createCell(x).setCellValue(Long.parseLong(rs.getObject(i).toString()));
              } catch ( NumberFormatException e) {
            	// Otherwise store it as a string cell.
            	row.createCell(x).setCellValue(rs.getObject(i).toString());
              }
            }
          }
        }
      connection.close();
    } catch ( SQLException se ) {
      se.printStackTrace();
    } catch ( ClassNotFoundException ce ) {
      BroadcastDriver.log("Driver not found: " + driver + " " + ce);
    }
  }

  public void setSheetname(String sheetname) {
    this.sheetname = sheetname;
  }

  public void setDriver(String driver) {
    this.driver = driver;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
