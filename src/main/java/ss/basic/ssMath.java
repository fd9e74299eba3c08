package ss.basic;

/**
 * This class holds various math functions used by other classes.
 * It has trivial implementations of the functions needed by this
 * package.
 */
public class ssMath {

    /**
     * nonsymBandSolver uses this in place of a zero pivot, so a singular matrix gives very large
     * values rather than a division by zero.
     */
    private static final double TINY = 1.0e-20;
    private static final double LN10 = Math.log(10.0);

    public static double distanceBetweenTwoPoints(double a[], double b[])
    {
        // A real distance is never negative, so -1.0 marks arrays of different lengths.
        if (a.length != b.length)
            return -1.0;

        int i;
        double sum = 0.0;

        for (i = 0; i < a.length; i++)
            sum += (a[i]-b[i])*(a[i]-b[i]);

        return Math.sqrt(sum);
    }

    public static double distanceBetweenTwoPoints(ssPoint a, ssPoint b)
    {
        return Math.sqrt((a.x-b.x)*(a.x-b.x) + (a.y-b.y)*(a.y-b.y));
    }

    public static double roundToOneSignificantPlace(double d)
    {
        // Example: 347 gives base 100 and result 300, 0.0456 gives base 0.01 and result 0.05, and
        // 96 rounds up to 100. Negative input gives NaN.
        double base = Math.pow(10.0, Math.floor(Math.log(d)/LN10));

        return (base*Math.round(d/base));
    }

    public static double vectorMagnitude(double a[])
    {
        int i;
        double sum = 0.0;

        for (i = 0; i < a.length; i++)
            sum += a[i]*a[i];

        return Math.sqrt(sum);
    }
//
// SYMBANDSOLVER( MATRIX, RIGHTHANDSIDE, NUM, BWIDTH )
//
//  MATRIX is symmetric positive definite band matrix.
//  NUM is order of matrix.
//  BWIDTH is half the bandwidth of the matrix
//
//  STORE ONLY BAND OF MATRIX, ROW BY ROW, BWIDTH ENTRIES PER ROW.
//  THE FIRST NUMBER IN ROW P REFERS TO THE NODE P (THE DIAGONAL),
//  THE 2ND TO THE NODE P+1, ETC.
//
//  THE SOLUTION IS RETURNED IN RIGHTHANDSIDE.
//
public static void symBandSolver(double m[], double rhs[],
                                 int num, int bwidth)
{
  // Counters are 1-based and every array access subtracts one, so entry (p, p+q) is
  // m[bwidth*(p-1)+q]. There is no pivoting, so the diagonal must stay nonzero. m needs num*bwidth
  // values, and both arrays are overwritten.
  int kp,k1,k2,k,j,i;
  double ratio;

  for (k = 1; k <= (num-1); k++)
  {
    // k2 is the number of band entries of row k that lie inside the matrix. The last row has only
    // its diagonal.
    k2 = num - k + 1;
    if (k2 > bwidth)
       k2 = bwidth;
    for (i = 2; i <= k2; i++)
    {
      // By symmetry, the entry of row j in column k equals this stored entry of row k.
      ratio = m[bwidth*(k-1) + i-1]/m[bwidth*(k-1)];
      j = k+i-1;
      for (kp = i; kp<=k2; kp++)
      {
        m[bwidth*(j-1) + kp-i] -= ratio*m[bwidth*(k-1) + kp-1];
      }
      rhs[j-1]=rhs[j-1]-ratio*rhs[k-1];
    }
  }

  rhs[num-1] = rhs[num-1]/m[bwidth*(num-1)];

  for (k1 = 1; k1 <= (num-1); k1++)
  {
    k = num - k1;
    // ratio scales both the right hand side and the subtracted terms, so the whole difference is
    // divided by the diagonal.
    ratio = 1.0/m[bwidth*(k-1)];
    rhs[k-1] = rhs[k-1]*ratio;
    k2 = num - k + 1;
    if (k2 > bwidth)
      k2 = bwidth;
    for (i=2; i <= k2; i++)
    {
      rhs[k-1]=rhs[k-1]-ratio*m[bwidth*(k-1) + i-1]*rhs[k+i-2];
    }
  }
}
//
//  NONSYMBANDSOLVER( MATRIX, RIGHTHANDSIDE, NUM, BWIDTH )
//
//  MATRIX is non-symmetric band matrix.
//  NUM is order of matrix.
//  BWIDTH is the full bandwidth of the matrix
//
//  STORE ONLY BAND OF MATRIX, ROW BY ROW, BWIDTH ENTRIES PER ROW WITH
//  THE DIAGONAL IN THE MIDDLE COLUMN.  THE MATRIX IS OVERWRITTEN.
//
//  RHS  .... RIGHT HAND SIDE ON INPUT, SOLUTION ON OUTPUT
//
//  GAUSSIAN ELIMINATION WITH PARTIAL PIVOTING.  THE MULTIPLIERS OF THE
//  LOWER TRIANGULAR FACTOR ARE KEPT IN A SEPARATE WORK ARRAY.
//
public static void nonsymBandSolver(double m[], double r[],int n,
                                    int bw)
{
  // bw must be odd, with mid entries on each side of the diagonal, and m needs n*bw values. u
  // keeps, for each pivot row, the multipliers of the up to mid rows below it.
  int bg,l,jmax,d,j,mid,exch,uw,B;
  double s,b,piv;
  int index[] = new int[n];
  double u[] = new double[n*(1+bw/2)];

  mid = (bw-1)/2;
  uw = 1+bw/2;
  s = 1.0;

//   SHIFT THE FIRST ROWS LEFT SO THAT EVERY STORED ROW STARTS WITH
//   ITS FIRST ENTRY OF THE BAND, AND PAD THEM WITH ZEROS
     j = 0;
     // Example: with bw 5, row 0 moves left 2 places and row 1 moves left 1 place.
     for (bg = mid; bg > 0; bg--)
     {
       for (l = bg; l < bw; l++)
       {
         m[j*bw+l-bg] = m[j*bw+l];
        }
       for (l = bw - bg; l < bw; l++)
         m[j*bw+l]= 0.0;
       j++;
     }
//   TRANSFORM THE BAND-MATRIX TO ROW-ECHELON FORM BY INTERCHANGING
//   THE ROWS AND TRIANGULARIZING THE WORK MATRIX
     bg = mid;
     // bg is one past the last row that can hold a nonzero entry in column l. It grows by one each
     // step until it reaches n.
     for (l = 0; l < n; l++)
     {
       jmax = l;
       piv = m[l*bw];
       if (bg < n)
         bg++;
       for (d = (l+2); d <= bg; d++)
       {
         b = m[(d-1)*bw];
         if (Math.abs(b) > Math.abs(piv))
         {
           jmax = d - 1;
           piv = m[(d-1)*bw];
         }
       }
       index[l]=jmax;
       if (piv == 0.0)
       {
         piv = TINY;
         m[l*bw] = piv;
       }
       if (jmax != l)
       {
         s = -s;
         for (d = 0; d < bw; d++)    // EXCHANGE ROWS TO BRING THE LARGEST
         {                           // PIVOT ELEMENT TO THE PRINCIPAL DIAGONAL
            b= m[l*bw+d];
            m[l*bw+d] = m[jmax*bw+d];
            m[jmax*bw+d] = b;
         }
       }
       for (d = l+1; d < bg; d++)  // ELIMINATE BELOW THE PIVOT, SHIFTING EACH ROW LEFT
       {
         // Each eliminated row shifts left one place, so its first stored entry is always in the
         // next pivot column.
         u[l*uw+d-l-1] = m[d*bw]/m[l*bw];
         for (j=1; j < bw; j++)
         {
            m[d*bw+j-1] = m[d*bw+j]-u[l*uw+d-l-1]*m[l*bw+j];
         }
         m[d*bw+bw-1] = 0.0;
       }
    }
//
//   INTERCHANGE THE ENTRIES OF THE RIGHTHAND SIDE WITH THE SAME
//   SCHEME EMPLOYED TO INTERCHANGE THE ROWS OF THE MATRIX AND
//   MODIFY THE RIGHT HAND SIDE USING THE MULTIPLIERS U.
//
    bg = mid;
    // The right hand side must replay the same swaps and multipliers in the same order, with bg
    // advanced exactly as in the elimination loop.
    for (l =0; l < n; l++)
    {
      exch = index[l];
      if (exch != l)
      {
        b= r[l];
        r[l] = r[exch];
        r[exch] = b;
      }
      if (bg < n)
        bg++;
      for (d = (l+1); d < bg; d++)
      {
        r[d] = r[d]-u[l*uw+d-l-1]*r[l];
      }
     }
//
//  Back Substitution
//
     B = 1;
     // Row l now holds entry (l, l+d) at offset d. Pivoting can widen the upper factor to bw
     // entries. B limits the sum to entries inside the matrix and starts at 1 for the last row.
     for (l=(n-1); l>=0; l--)
     {
        s = r[l];
        for (d=1; d < B; d++)
        {
          s -= m[l*bw+d]*r[d+l];
        }
        r[l] = s / m[l*bw];
        if (B < bw)
          B++;
     }
  }
public static void  sort(double a[])
{
  int i,j;
  double t;
  int n = a.length;

  // Ascending bubble sort in place: each pass moves the smallest remaining value to position i-1.
  // Length 0 or 1 is left unchanged.
  for (i=1; i < n; i++)
  {
    for (j=n-1; j >= i; j--)
    {
      if (a[j-1] > a[j])
      {
        t = a[j-1];
        a[j-1] = a[j];
        a[j] = t;
      }
    }
  }
}
}
