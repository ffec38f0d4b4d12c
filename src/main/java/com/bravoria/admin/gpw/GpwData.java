package com.bravoria.admin.gpw;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 Trigraph frequency table for Gpw: how often each three-letter run occurs in English words.
 The counts are read from trigraphs.txt beside this class.
 */

class GpwData {

  private long[][][] tris = new long[26][26][26];
  private long sigma = 0;

  GpwData() {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(
          GpwData.class.getResourceAsStream("trigraphs.txt"), "US-ASCII"));
      String line;
      while ((line = in.readLine()) != null) {
        if (line.startsWith("#") || line.length() < 5)
          continue;
        long count = Long.parseLong(line.substring(4).trim());
        tris[line.charAt(0) - 'a'][line.charAt(1) - 'a'][line.charAt(2) - 'a'] = count;
        sigma += count;
      }
      in.close();
    }
    catch (IOException e) {
      throw new IllegalStateException("trigraphs.txt could not be read: " + e.getMessage());
    }
  }

  long get(int c1, int c2, int c3) {
    return tris[c1][c2][c3];
  }

  long getSigma() {
    return sigma;
  }
}
