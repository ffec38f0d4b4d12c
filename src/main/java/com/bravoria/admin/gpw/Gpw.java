package com.bravoria.admin.gpw;

import java.security.SecureRandom;
import java.util.Random;

/*
 This package supports generating readable passwords.
 */

public class Gpw {

  /**
   * Frequency table shared by all calls, built once when the class loads.
   */
  static GpwData data;
  static final String alphabet = "abcdefghijklmnopqrstuvwxyz";

  static
  {
    data = new GpwData();
  }

  /*
   * Construct a Gpw.
   *
   */
  private Gpw() {
  }

  /*
   * Generates a single password of length 8.
   *
   */
  public static String generate() {

    // Eight characters in total: seven letters from the trigraph walk plus one digit.
    return generate(1, 8)[0];
  }

  public static void main(String args[]) {
    System.out.println(generate());
  }

  public static String[] generate(int npw, /* Number of pws to generate */
                                  int pwl
                           /* Length of pws, including the trailing digit */
  )
	  {
    int c1, c2, c3, nchar;
    long ranno, sum;
    int pwnum, num;
    double pik;
    Random ran;

    // Generates passwords, so the random source is SecureRandom rather than plain Random.
    ran = new SecureRandom();

    String[] passwords = new String[npw];

    StringBuffer password;
    // Example: pwl 8 becomes 7 letters, then the digit makes 8 characters.
    pwl--; // leave one char at the end for the number

    //the same trailing digit is used for every password in this call
    num = ran.nextInt();
    char digit;
    String numStr = Integer.toString(num);
    // The last character of the decimal text is always a digit, even for negative numbers such as
    // "-123".
    digit = numStr.charAt(numStr.length() - 1); //use last digit

    for (pwnum = 0; pwnum < npw; pwnum++) {
      password = new StringBuffer(pwl);

      /* Get first trigraph */

      pik = ran.nextDouble();
      // ranno lies in [0, sigma), so the cumulative walk below ends on some trigraph when sigma
      // equals the table total.
      ranno = (long) (pik * data.getSigma());

      sum = 0;
      for (c1 = 0; c1 < 26; c1++)
        for (c2 = 0; c2 < 26; c2++)
          for (c3 = 0; c3 < 26; c3++) {
            sum += data.get(c1, c2, c3);
            //SIGMA is the sum of all frequencies
            //each frequency is the number of times a trigraph occurs in natural word
            //so, adding each frequency, one at ta time, before sum is >= to the random num
            // will tend to give us a trigraph that ocuures often, or more P, in natural english.
            if (sum > ranno) {
              // process this trigraph
              password.append(alphabet.charAt(c1));
              password.append(alphabet.charAt(c2));
              password.append(alphabet.charAt(c3));
              // Setting all counters to 26 ends the three nested loops after this trigraph.
              c1 = 26;
              c2 = 26;
              c3 = 26; // break out of loop
            }
          }

      /* Use the digraph freqs to get each additional char. */
      for (nchar = 3; nchar < pwl; nchar++) {
        /* Pick random number from 0 to total of freq's - 1. */
        // starting at total # of trigraphs that have same 1st 2 letters which were selected in last pass
        // so we only pick from the trigraphs that can have same 1st 2 letters.
        c1 = alphabet.indexOf(password.charAt(nchar - 2));
        c2 = alphabet.indexOf(password.charAt(nchar - 1));
        //compute the SIGMA for trigraphs that have the same 1st 2 letters
        sum = 0L;
        for (c3 = 0; c3 < 26; c3++)
          sum += data.get(c1, c2, c3);

        // No trigraph continues these two letters, so the password stops short of pwl and can be
        // shorter than asked.
        if (sum == 0) /* dead end */
          break;
        pik = ran.nextDouble();
        // Weighted pick: for frequencies 3 and 5 with sum 8, ranno 0 to 2 picks the first letter
        // and 3 to 7 the second.
        ranno = (long) (pik * sum);

        /* Go thru the choices til we get to ranno. */

        sum = 0L;
        for (c3 = 0; c3 < 26; c3++) {
          sum += data.get(c1, c2, c3);
          if (sum > ranno) {
            password.append(alphabet.charAt(c3));
            c3 = 26;
          }
        }
      }

      // One shared digit is appended to every password from this call.
      passwords[pwnum] = new StringBuffer().append(password.toString()).append(digit).toString();
    }
    return passwords;

  }

}
