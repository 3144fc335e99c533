/*
 * Turns a byte array into floats, four bytes per value, by table lookup: each word's top nine bits
 * pick a row whose int mask is XORed into the word and whose float correction is added after the
 * result is reinterpreted as a float. A static initialiser builds both 512-row tables once, before
 * convert can run, and convert reads column idirec, which it sets to 0. Bytes past the last
 * multiple of four are ignored.
 */
package dlis.util;

public class IBM_Float_Converter
{

  private static int[][] _ibm2ieee_m1;
  private static float[][] _ibm2ieee_r1;
  private static boolean _ibm2ieee_first = true;

  // The tables are filled once, in a static initialiser, before any call can read them.
  static
  {
    int i;
    if (_ibm2ieee_first)
    {

	_ibm2ieee_m1 = new int[512][2];
	_ibm2ieee_r1 = new float[512][2];
	_ibm2ieee_first = false;
	for (i=0; i<512; i++)
	  {
	    // In column 0, bits one to seven of the row index give esource and bit zero gives
	    // mhsource; rows whose esun lands in 1..255 get an XOR mask plus a negative correction
	    // when mhsource is 0, while other rows keep their own bits as mask with a zero correction
	    // or a Float.MAX_VALUE whose sign follows row bit 8.
	    int esource = ((i)&0x000000ff)>>1;
	    int mhsource = (i)&0x00000001;
	    int esun;
	    if ( (esun=4*esource-130) > 0 && esun <=255)
	      {
		_ibm2ieee_m1[i][0]=(esun^((i)&0xff))<<23;
		if ( mhsource == 1 )
		  {
		    _ibm2ieee_r1[i][0]= (float) 0.0;
		  }
		else
		  {
		    int temp =(esun|(i&0x100))<<23;
		    _ibm2ieee_r1[i][0]=-(Float.intBitsToFloat(temp));
		  }
	      }
	    else if( esun <= 0 )
	      {
		_ibm2ieee_m1[i][0]=i<<23;
		_ibm2ieee_r1[i][0]=(float) 0.0;
	      }
	    else
	      {
		_ibm2ieee_m1[i][0]=i<<23;
		if ( i < 256 )
		  {
		    _ibm2ieee_r1[i][0]=Float.MAX_VALUE;
		  }
		else
		  {
		    _ibm2ieee_r1[i][0]=-Float.MAX_VALUE;
		  }
	      }


	    if (i==0) 
	      {
		_ibm2ieee_m1[i][1]=0;
		_ibm2ieee_r1[i][1]=(float) 0.0;
	      }
	    else
	      {
		esun = ((i)&0x000000ff);
		esource = (esun+133)>>2; 

		int emod = 4*esource-esun-130;

		if (emod == 0)
		  {
		    _ibm2ieee_m1[i][1]=(esun | ((2*esource+1)))<<23;
		    _ibm2ieee_r1[i][1]=(float) 0.0;
		  }
		else
		  {
		    _ibm2ieee_m1[i][1]=(esun ^ ((2*esource-emod)))<<23;
		    int temp =((i&0x00000100)+2*esource)<<23;
		    _ibm2ieee_r1[i][1]= Float.intBitsToFloat(temp);
		  }
	      }
	  }
    }
  }

  public static float[] convert(byte[] source) 
  {
    float[] dest = new float[source.length/4];
    int idirec = 0;
    boolean byte_swap = true;
    int i = 0, j = 0;

    int val;
    int numElements = dest.length;
    if (!byte_swap) 
     {
	for( i=0,j=0; i<numElements; i++,j+=4) 
	  {
	    val= (source[j]&0xff) | ((source[j+1]&0xff)<<8) | ((source[j+2]&0xff)<<16) | ((source[j+3]&0xff)<<24) ;

	    int exp_ibm = (val >>> 23) &    0x000001ff;
	    val = _ibm2ieee_m1[exp_ibm][idirec] ^ val;
	    dest[i] = Float.intBitsToFloat(val) + _ibm2ieee_r1[exp_ibm][idirec];		
	  }
      }
    else
      {
	for( i=0,j=0; i<numElements; i++,j+=4) 
	  {
	    // Takes source[j] as the most significant byte.
	    val= ((source[j]&0xff)<<24) | ((source[j+1]&0xff)<<16) | ((source[j+2]&0xff)<<8) | (source[j+3]&0xff);

	    int exp_ibm = (val >>> 23) &    0x000001ff;
	    val = _ibm2ieee_m1[exp_ibm][idirec] ^ val;

	    dest[i] = Float.intBitsToFloat(val) + _ibm2ieee_r1[exp_ibm][idirec];		
	  }
      }
    return dest;
  }  
}
