/*
 * Tests the sheet generator against a two-row in-memory H2 table, passing connection settings and
 * a query through the populate helper. One test checks a bold header of column labels, numeric and
 * text cells, an absent cell for SQL NULL, and a large result; the other checks that a bad query
 * or unknown driver class leaves the workbook without sheets and prints the driver failure.
 */
package com.garvirio.database.utilities.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.junit.Test;

public class POISheetGeneratorTest
{
  // Each connection gets a new in-memory database, filled by INIT.
  static final String URL = "jdbc:h2:mem:sheets;INIT=CREATE TABLE T (N BIGINT, D DECIMAL(4,1), S VARCHAR(9))\\;"
      + "INSERT INTO T VALUES (42, 3.5, 'text'), (NULL, NULL, 'only')";

  private static void populate(HSSFWorkbook wb, String driver, String sheetname, String query) {
    POISheetGenerator generator = new POISheetGenerator();
    generator.setDriver(driver);
    generator.setUrl(URL);
    generator.setUsername("sa");
    generator.setPassword("");
    generator.setSheetname(sheetname);
    generator.setQuery(query);
    generator.populateSheet(wb);
  }

  @Test
  public void fillsSheetWithBoldHeaderAndTypedCells() {
    HSSFWorkbook wb = new HSSFWorkbook();
    populate(wb, "org.h2.Driver", "Values", "SELECT N, D, S FROM T ORDER BY S");

    HSSFSheet sheet = wb.getSheet("Values");
    HSSFRow header = sheet.getRow(0);
    assertEquals("N", header.getCell(0).getStringCellValue());
    assertEquals("S", header.getCell(2).getStringCellValue());
    assertTrue(header.getCell(1).getCellStyle().getFont(wb).getBold());

    // ORDER BY S puts 'only' before 'text', so row 1 holds the all-NULL row and row 2 the row with
    // 42.
    HSSFRow row = sheet.getRow(2);
    assertEquals(CellType.NUMERIC, row.getCell(0).getCellTypeEnum());
    assertEquals(42, row.getCell(0).getNumericCellValue(), 0);
    // The DECIMAL column is expected back as the string 3.5, while the BIGINT column above is
    // numeric.
    assertEquals("3.5", row.getCell(1).getStringCellValue());
    assertEquals("text", row.getCell(2).getStringCellValue());
    assertNull(sheet.getRow(1).getCell(0));
    assertEquals(2, sheet.getLastRowNum());

    // 32768 data rows below the header row end at row index 32768.
    populate(wb, "org.h2.Driver", "Big", "SELECT X FROM SYSTEM_RANGE(1, 32768)");
    assertEquals(32768, wb.getSheet("Big").getLastRowNum());
  }

  @Test
  public void failuresAddNoSheet() {
    HSSFWorkbook wb = new HSSFWorkbook();
    populate(wb, "org.h2.Driver", "Bad query", "SELECT * FROM MISSING");

    // Standard output is swapped out to capture the log line and restored in finally so later
    // output goes to the console again.
    PrintStream out = System.out;
    ByteArrayOutputStream logged = new ByteArrayOutputStream();
    System.setOut(new PrintStream(logged, true));
    try {
      populate(wb, "no.such.Driver", "Bad driver", "SELECT * FROM T");
    } finally {
      System.setOut(out);
    }
    assertTrue(logged.toString().startsWith("Driver not found: no.such.Driver"));
    // Neither failure may add a sheet, including the bad query whose output was not captured.
    assertEquals(0, wb.getNumberOfSheets());
  }
}
