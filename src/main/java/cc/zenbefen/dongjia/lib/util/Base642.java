package cc.zenbefen.dongjia.lib.util;

/**
 * Standard Base64 alphabet with '=' padding. encode never wraps lines; decode drops space, tab, CR
 * and LF.
 */
public final class Base642
{
  /**
   * Base 64 pad character
   */
  private static char PAD_CHAR = '=';

  /** Internal unit size */
  private static final int ENCODE_TABLE_LENGTH  =  64;
  /**
   * Covers ASCII only; every char outside the alphabet maps to -1.
   */
  private static final int DECODE_TABLE_LENGTH  = 128;

  /** Internal decode table */
  private static byte[] DECODE_TABLE = new byte[DECODE_TABLE_LENGTH];

  /** Internal encoding table */
  private static char[] ENCODE_TABLE = new char[ENCODE_TABLE_LENGTH];

  /** Bits in one group of three bytes */
  private static final int GROUP_BIT_COUNT = 24;

  /** Bits in one byte */
  private static final int BYTE_BITS = 8;

  /** Bits in two bytes */
  private static final int DECODE_SHIFT_BITS = 16;

  private static final int CHARS_PER_GROUP = 4;

  /** Mask sign byte */
  private static final int SIGN_BYTE_MASK = -128;

  /*----> Initialize static tables */
  static {
    // Decode table
    for (int i = 0; i < DECODE_TABLE_LENGTH; i++)
      DECODE_TABLE[i] = -1;

    for (int i = 'Z'; i >= 'A'; i--)
      DECODE_TABLE[i] = (byte) (i - 'A');

    for (int i = 'z'; i >= 'a'; i--)
      DECODE_TABLE[i] = (byte) (i - 'a' + 26);

    for (int i = '9'; i >= '0'; i--)
      DECODE_TABLE[i] = (byte) (i - '0' + 26 + 26);

    DECODE_TABLE['+'] = 62;

    DECODE_TABLE['/'] = 63;

    // Encoding table
    for (int i = 0; i <= 25; i++)
      ENCODE_TABLE[i]      = (char)('A' + i);

    for (int i = 26, j = 0; i <= 51; i++, j++)
      ENCODE_TABLE[i]      = (char)('a' + j);

    for (int i = 52, j = 0; i <= 61; i++, j++)
      ENCODE_TABLE[i]      = (char)('0' + j);


    // standard:
    ENCODE_TABLE[62]        = '+';
    ENCODE_TABLE[63]        = '/';
  }

  /**
   * Returns whether or not the <code>char</code> is
   * base-64 pad character.
   *
   * @param {char} c  test char
   * @return true if the char is base64 pad
   */
  private static boolean isPadChar(char c)
  {
    return (c == PAD_CHAR);
  }

  /**
   * Returns whether or not the <code>char</code> is
   * base-64 alphabet.
   *
   * @param {char} c  test char
   * @return true if the char is valid base64 char
   */
  private static boolean isBase64Char(char c)
  {
    // The range check comes first, so the table index stays within 0..127.
    return ((c < 128) &&
            (DECODE_TABLE[(byte) c] != -1)
    );
  }

  /**
   * Base-64 encode a byte array; null input gives null.
   *
   * @param {byte[]} input Raw byte array.
   * @return Base-64 string that represent raw byte array
   */
  public static String encode(byte[] input)
  {
    if (input == null)
      return null;

    if (input.length == 0)
      return "";

    // Bits left over after the full 24-bit groups
    int remainingBits = (input.length * BYTE_BITS) % GROUP_BIT_COUNT;

    // Number of full 24-bit groups
    int dataLength = input.length * BYTE_BITS / GROUP_BIT_COUNT;

    char[] output;

    // Example: 5 bytes are 40 bits, which is one full group plus 16 bits, so the output holds 8
    // chars.
    if (remainingBits != 0)
      output = new char[(dataLength + 1) * 4];  // one more, padded group
    else
      output = new char[dataLength * 4];

    int c = 0;  // output index
    byte b1;
    byte b2;
    byte b3;

    int byteDrill = 0;

    for (int i = 0; i < dataLength; i++)
    {
      b1 = input[byteDrill++];
      b2 = input[byteDrill++];
      b3 = input[byteDrill++];

      byte lowerQuartet_b2  =  (byte)(b2  &  0xf);
      byte lower2Bits_b1    =  (byte)(b1  &  0x3);
      // >> on a negative byte copies the sign bit in, and the XOR clears those copies, so 0xFF
      // yields 63, not a negative index.
      byte upper2Bits_b1    =  ((b1 & SIGN_BYTE_MASK) == 0?  (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0));
      byte upper4Bits_b2    =  ((b2 & SIGN_BYTE_MASK) == 0?  (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0));
      byte upper6Bits_b3    =  ((b3 & SIGN_BYTE_MASK) == 0?  (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc));

      output[c++]           =  ENCODE_TABLE[upper2Bits_b1];
      output[c++]           =  ENCODE_TABLE[upper4Bits_b2     |  lower2Bits_b1  << 4];
      output[c++]           =  ENCODE_TABLE[lowerQuartet_b2   <<  2  |  upper6Bits_b3];
      output[c++]           =  ENCODE_TABLE[b3  &  0x3f];
    }

    // One byte left: two chars and two pads
    if (remainingBits == BYTE_BITS)
    {
      b1                    =  input[byteDrill];
      byte lower2Bits_b1    =  (byte)(b1  &  0x3);
      byte upper2Bits_b1    =  ((b1 & 0x80) == 0?  (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0));
      output[c++]           =  ENCODE_TABLE[upper2Bits_b1];
      output[c++]           =  ENCODE_TABLE[lower2Bits_b1 << 4];
      // The chained assignment fills the last two slots with pads.
      output[c++]           =  output[c++]  =  PAD_CHAR;
    }
    // Two bytes left: three chars and one pad
    else if (remainingBits == DECODE_SHIFT_BITS)
    {
      b1 = input[byteDrill];
      b2 = input[byteDrill + 1];

      byte lowerQuartet_b2  =  (byte)(b2  &  0x0f);
      byte lower2Bits_b1    =  (byte)(b1  &  0x03);
      byte upper2Bits_b1    =  ((b1 & SIGN_BYTE_MASK) == 0? (byte)  (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0));
      byte upper4Bits_b2    =  ((b2 & SIGN_BYTE_MASK) == 0? (byte)  (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0));
      // The low four bits of the second byte move up; the two missing bits are zero.
      byte upper6Bits_b3    =  (byte) (lowerQuartet_b2  <<  2);
      output[c++]           =  ENCODE_TABLE[upper2Bits_b1];

      output[c++]           =  ENCODE_TABLE[upper4Bits_b2   |     lower2Bits_b1  << 4];
      output[c++]           =  ENCODE_TABLE[upper6Bits_b3];
      output[c++]           =  PAD_CHAR;
    }

    return new String(output);
  }

  /**
   * Base-64 decode char array.
   *
   * @param base64Data base64 array
   * @return    <code>byte</code> array that
   * represent base64 string(Ascii) decoded, or null if the input is invalid.
   */
  public static byte[] decode(String base64Data)
  {
    if (base64Data == null)
      return null;

    // Convert to char array first
    char[] data = base64Data.toCharArray();

    // Extract information
    int len = removeWhitespace(data);

    // Length is counted after whitespace removal. Input that is not a multiple of four returns
    // null.
    if (len % CHARS_PER_GROUP != 0)
      return null;  // should be divisible by four

    int numberQuadruple = (len / CHARS_PER_GROUP);
    // Empty or whitespace-only input decodes to an empty array, not null.
    if (numberQuadruple == 0)
      return new byte[0];

    byte[] decodedData;
    byte b1=0 ;
    byte b2=0;
    byte b3=0;
    byte b4=0;
    char d1;
    char d2;
    char d3;
    char d4;

    int i = 0;
    int encodedIndex = 0;
    int dataIndex    = 0;
    // Sized for a full last group and trimmed below when padding is found.
    decodedData      = new byte[(numberQuadruple) * 3];

    // Every group but the last must be pure alphabet; an '=' there returns null.
    for (; i<numberQuadruple-1; i++) {

      if (!isBase64Char(d1 = data[dataIndex++]) ||
              !isBase64Char(d2 = data[dataIndex++]) ||
              !isBase64Char(d3 = data[dataIndex++]) ||
              !isBase64Char(d4 = data[dataIndex++]))
        return null;//if found "no data" just return null

      b1 = DECODE_TABLE[d1];
      b2 = DECODE_TABLE[d2];
      b3 = DECODE_TABLE[d3];
      b4 = DECODE_TABLE[d4];

      // Example: "QUJD" gives 16, 20, 9, 3, which become the bytes 0x41 0x42 0x43.
      decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
      decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
      decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
    }

    // decode final block
    if (!isBase64Char(d1 = data[dataIndex++]) ||
            !isBase64Char(d2 = data[dataIndex++]))
      return null;

    b1 = DECODE_TABLE[d1];
    b2 = DECODE_TABLE[d2];

    d3 = data[dataIndex++];
    d4 = data[dataIndex++];

    if (!isBase64Char(d3) || !isBase64Char(d4)) { // Check if they are PAD characters
      if (isPadChar(d3) && isPadChar(d4)) { // Two PAD e.g. 3c[Pad][Pad]
        // Input with the unused bits set is rejected; "QQ==" passes and yields the single byte
        // 0x41.
        if ((b2 & 0xf) != 0) // last 4 bits should be zero
          return null;

        byte[] tmp = new byte[i * 3 + 1];
        System.arraycopy(decodedData, 0, tmp, 0, i * 3);
        // encodedIndex equals i * 3 here, the first slot after the full groups.
        tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);

        return tmp;
      }
      else if (!isPadChar(d3) && isPadChar(d4)) { // One PAD
        b3 = DECODE_TABLE[d3];

        // Same check for one pad: "QUI=" yields 0x41 0x42.
        if ((b3 & 0x3) != 0) // last 2 bits should be zero
          return null;

        byte[] tmp = new byte[i * 3 + 2];
        System.arraycopy(decodedData, 0, tmp, 0, i * 3);
        tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
        tmp[encodedIndex]   = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

        return tmp;
      }
      else {
        // an error  like "3c[Pad]r", "3cdX", "3cXd", "3cXX" where X is non data
        return null;
      }
    }
    else { // No PAD e.g 3cQl
      b3          = DECODE_TABLE[d3];
      b4          = DECODE_TABLE[d4];

      decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
      decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
      decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);

    }

    return decodedData;
  }
  /**
   * Removes white space from Base64 array.
   *
   * @param  data     The Base64 character array.
   * @return <b><code>int</code></b>Length of characters input array.
   */
  private static int removeWhitespace(char[] data)
  {
    if (data == null)
      return 0;

    // count characters that's not whitespace
    int newSize = 0;
    int len     = data.length;

    for (int i = 0; i < len; i++) {
      if (!isWhitespace(data[i]))
        data[newSize++] = data[i];
    }
    return newSize;
  }

  /**
   * Returns whether the char is a space, tab or line break.
   */
  private static boolean isWhitespace(char ch)
  {
    return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
  }
}
