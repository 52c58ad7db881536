/*
 * Runs the driver end to end against an in-memory H2 database with two sheet/query pairs, then
 * reads the file back to check there are two sheets, kept in argument order, each holding its
 * query's first data row below the header.
 */
package com.garvirio.database.utilities.broadcast;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class BroadcastDriverTest
{
  @Test
  public void writesOneSheetPerPair() throws Exception {
    File file = File.createTempFile("broadcast", ".xls");
    file.deleteOnExit();
    BroadcastDriver.main(new String[] { file.getPath(), "org.h2.Driver", POISheetGeneratorTest.URL, "sa", "",
        "Texts", "SELECT S FROM T ORDER BY S", "Numbers", "SELECT N FROM T WHERE N IS NOT NULL" });

    try (FileInputStream in = new FileInputStream(file)) {
      HSSFWorkbook wb = new HSSFWorkbook(in);
      assertEquals(2, wb.getNumberOfSheets());
      // Row 1 is the first data row, and ordering by S puts 'only' before 'text'.
      assertEquals("only", wb.getSheet("Texts").getRow(1).getCell(0).getStringCellValue());
      assertEquals(42, wb.getSheet("Numbers").getRow(1).getCell(0).getNumericCellValue(), 0);
      assertEquals("Numbers", wb.getSheetName(1));
    }
  }
}
