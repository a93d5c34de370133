package server;

import java.io.*;
import java.net.*;
import java.nio.file.*;

/**
 * Stand-in for the sensor-data server: java SensorServer.java PORT FILE. On 127.0.0.1:PORT, for each
 * client in turn, it prints the 4-byte ID it reads, then sends FILE's readings (9 numbers a line) as ints.
 */
public class SensorServer {
   public static void main(String[] args) throws Exception {
      try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
         while (true) {
            try (Socket client = server.accept()) {
               System.out.println("ID " + new DataInputStream(client.getInputStream()).readInt());
               DataOutputStream out = new DataOutputStream(client.getOutputStream());
               for (String line : Files.readAllLines(Paths.get(args[1]))) {
                  for (String value : line.trim().split("\\s+")) {
                     out.writeInt(Integer.parseInt(value));
                  }
                  out.flush();
                  Thread.sleep(100);
               }
            } catch (IOException clientGone) {
            }
         }
      }
   }
}
