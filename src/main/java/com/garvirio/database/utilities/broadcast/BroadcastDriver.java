/*
 * Reads an output path, JDBC driver, URL, user and password, then hands each later sheet
 * name/query pair to a new POISheetGenerator that fills the one shared workbook, and writes that
 * workbook to the path only after every pair is done.
 */
package com.garvirio.database.utilities.broadcast;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Writes one .xls workbook with a sheet per sheet name/query pair; its classes log through it.
 */
public class BroadcastDriver
{
  public static void main(String[] args) throws IOException {
    if (args.length < 7) {
      System.out.println("Usage: BroadcastDriver <file.xls> <driver> <url> <username> <password>"
          + " <sheetname> <query> [<sheetname> <query> ...]");
      System.exit(1);
    }
    HSSFWorkbook wb = new HSSFWorkbook();
    // Pairs start at index 5; with 8 arguments, i=5 uses args 5 and 6, then i=7 stops, so a lone
    // trailing name is skipped.
    for (int i = 5; i + 1 < args.length; i += 2) {
      POISheetGenerator generator = new POISheetGenerator();
      generator.setDriver(args[1]);
      generator.setUrl(args[2]);
      generator.setUsername(args[3]);
      generator.setPassword(args[4]);
      generator.setSheetname(args[i]);
      generator.setQuery(args[i + 1]);
      generator.populateSheet(wb);
    }
    try (FileOutputStream out = new FileOutputStream(args[0])) {
      wb.write(out);
    }
  }

  public static void log(String message) {
    System.out.println(message);
  }
}
