package com.garvirio.database.utilities.broadcast;

/**
 * Driver of the broadcast sheet utility; its classes log through it.
 */
public class BroadcastDriver
{
  public static void log(String message) {
    System.out.println(message);
  }
}
