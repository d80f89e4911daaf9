/*
 * A TextView that draws its own text with a private Paint and ignores TextView's own text, since
 * onDraw never calls the base class. Wrapping is done by measuring each character and breaking
 * once the running width passes m_iTextWidth; newlines also end a line. initHeight applies the
 * same rule, counting lines only, so the height reported by onMeasure matches what onDraw paints.
 * onMeasure then takes the measured width as the wrap width for later passes. Text is set with
 * SetText, and SetLines can fix the number of rows used for height and drawing.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.HashMap;
import java.util.Vector;

public class SolvivoTextView extends TextView
{
	/**
	 * Wrap width in pixels: the screen width minus 20 at first (220 on a 240-pixel screen), then
	 * the measured width once onMeasure has run.
	 */
	public int m_iTextWidth;
	/**
	 * Wrapped line count times line height, plus 2.
	 */
	public int m_iTextHeight;
	private Paint mPaint = null;
	private String string = "";
	private float LineSpace = 0;
	/**
	 * -1 means no cap; any other value replaces the wrapped line count.
	 */
	private int lines = -1;
	/**
	 * Last non-zero wrapped line count, so it keeps its old value when the text becomes empty.
	 */
	private int totalLines = 0;
	
	private boolean isCenter = true;
	float textsize;
	public SolvivoTextView(Context context,AttributeSet attr)
	{
		super(context,attr);
	
		int textcolor;
		int typeface;
		
		TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.SolvivoTextView);

		// Defaults of 24 and 15 pixels apply when the attributes are absent; the typeface is read
		// as an integer, where 0 to 3 select default, sans-serif, serif and monospace, and
		// anything else falls back to default.
		textsize = ta.getDimension(R.styleable.SolvivoTextView_stv2_textSize, 24);
		textcolor = ta.getColor(R.styleable.SolvivoTextView_stv3_textColor, 0xAA000000);
		LineSpace = ta.getDimension(R.styleable.SolvivoTextView_stv4_lineSpace, 15);
		typeface = ta.getColor(R.styleable.SolvivoTextView_stv0_typeface, 0);
	 
		 ta.recycle();

		m_iTextWidth = UtilsVar.screenWidth-20;
		if(UtilsVar.screenWidth==240)
		{
			m_iTextWidth=220;
		}

		mPaint = new Paint();
		
		mPaint.setAntiAlias(true);
		mPaint.setColor(textcolor);
		mPaint.setTextSize(textsize);
		switch(typeface)
		{
		  case 0:
			  mPaint.setTypeface(Typeface.DEFAULT);
			  break;
		  case 1:
			  mPaint.setTypeface(Typeface.SANS_SERIF);		  
			  break;
		  case 2:
			  mPaint.setTypeface(Typeface.SERIF);
		  	  break;
		  case 3:
			  mPaint.setTypeface(Typeface.MONOSPACE);
		  	  break;
		  default:
			  mPaint.setTypeface(Typeface.DEFAULT);
		      break;
		}
	}
	
	public int getLines()
	{
		return totalLines;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		HashMap<Integer, Integer> wLines = new HashMap<Integer, Integer>();	
		int m_iRealLine = 0;
		int istart = 0, j = 0;
		String srt;
		int w = 0;
		int x = 0;	
		float widths[];
		Paint.FontMetrics fm;
		Vector m_String = new Vector();
		
		fm = mPaint.getFontMetrics();
		// The first baseline sits ceil(descent - top) pixels below the top; each later line adds
		// LineSpace, e.g. top -22, descent 6 and LineSpace 15 give 28 + 15 = 43 pixels per line.
		int y = (int) Math.ceil(fm.descent - fm.top);
		
		int m_iFontHeight = (int) Math.ceil(fm.descent - fm.top) + (int)LineSpace;
		
		for (int i = 0; i < string.length(); i++)
		{			
			char ch = string.charAt(i);
			
			widths = new float[1];
			
			srt = String.valueOf(ch);
			mPaint.getTextWidths(srt, widths);
			
			// A newline closes the current line without adding its own width and is left out of
			// both substrings.
			if (ch == 0xa)
			{
				wLines.put(m_iRealLine, w);
				w = 0;
				m_iRealLine++;
				m_String.addElement(string.substring(istart, i));
				istart = i + 1;
				continue;
			}
			
			w += (int) Math.ceil(widths[0]);
			
			// The second test keeps a single character wider than the limit on a line of its own
			// instead of wrapping forever. i-- reprocesses the character so its width starts the
			// new line: with limit 100 and 30-pixel characters, the fourth character makes 120 and
			// moves down.
			if (w > m_iTextWidth && w > (int) Math.ceil(widths[0]))
			{
				// wrap: the current character starts the next line
				wLines.put(m_iRealLine, w);
				m_iRealLine++;
				m_String.addElement(string.substring(istart, i));
				istart = i;
				i--;
				w = 0;
				continue;
			}
			else
			{
				// The last character closes the final line; text ending in a newline gets no extra
				// empty row.
				if (i == string.length() - 1)
				{
					wLines.put(m_iRealLine, w);
					m_iRealLine++;
					m_String.addElement(string.substring(istart, string
							.length()));
				}
			}
		}
		if (m_iRealLine > 0)
		{
			totalLines = m_iRealLine;
		}
		m_iTextHeight = m_iRealLine * m_iFontHeight + 2;
		
		// A cap above the number of built lines makes elementAt throw, which the empty catch
		// swallows, leaving those rows blank.
		if (lines != -1 && m_iRealLine > 0)
		{
			m_iRealLine = lines;
		}
		// One line is centred in the wrap width: width 300 and text 120 give x = 90.
		if (m_iRealLine == 1 && isCenter == true)
		{
			w = wLines.get(0);
			x += (m_iTextWidth - w) / 2;
		}
		for (int i = 0; i < m_iRealLine; i++, j++)
		{
			try {
				 canvas.drawText((String) m_String.elementAt(i), x, m_iFontHeight * i + y, mPaint);
			} catch (Exception e) {
			}
		}		
		getParent().requestLayout();
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  

	
	  // Height comes from initHeight whatever the spec mode, and width from measureWidth. If they
	  // differ from the layout params, the params are rewritten and layout is requested again.
	  // super.onMeasure runs last, so the dimensions finally kept are the ones TextView sets.
	  int measureHeight = measureHeight(heightMeasureSpec);  
	  int measuredWidth = measureWidth(widthMeasureSpec); 
	  setMeasuredDimension(measuredWidth, measureHeight); 
	  ViewGroup.LayoutParams lp = getLayoutParams();
	  if (lp.width != measuredWidth || lp.height != measureHeight)
	  {
		  lp.width = measuredWidth;
		  lp.height = measureHeight;
		  requestLayout();
	  }
	  super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
	  // A zero width keeps the previous wrap width.
	  if (getMeasuredWidth() != 0)
	  {
		  m_iTextWidth = getMeasuredWidth();
	  }
	}
	
	private int measureHeight(int measureSpec)
	{
		int result = 500;
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);
	    initHeight();
	    result = m_iTextHeight;
		return result;
	}
	/**
	 * Unlike onDraw, the cap applies even to empty text, so lines = 3 with no text still gives 3 *
	 * 43 + 2 = 131 pixels for 43-pixel lines.
	 */
	private void initHeight()
	{
		m_iTextHeight = 0 ;
		
		int line = 0;
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		
		int  m_iFontHeight = (int) Math.ceil(fm.descent - fm.top) + (int)LineSpace;
		
		int w = 0;
		for (int i = 0; i < string.length(); i++)
		{			
			char ch = string.charAt(i);
			
			float[] widths = new float[1];
			
			String srt = String.valueOf(ch);
			mPaint.getTextWidths(srt, widths);
			
			if (ch == 0xa)
			{
				line ++;
				w = 0;
				continue;
			}
			
			w += (int) Math.ceil(widths[0]);
			if (w > m_iTextWidth && w > (int) Math.ceil(widths[0]))
			{
				line++;
				i--;
				w = 0;
				continue;
			}
			else
			{
				if (i == string.length() - 1)
				{
					line ++;
				}
			}
		}
		if (line > 0)
		{
			totalLines = line;
		}
		if (lines != -1)
		{
			line = lines;
		}
		m_iTextHeight = line * m_iFontHeight + 2;	
	}
	
	private int measureWidth(int measureSpec)
	{
	    // Under UNSPECIFIED the width is a fixed 500.
	    int result = 500;
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);

	    
	    if (specMode == MeasureSpec.AT_MOST) 
	    {
	      result = specSize;
	    } else if (specMode == MeasureSpec.EXACTLY)  
	    {
	      result = specSize;
	    }
	    
	    return result;	    
	}  
	
	public void setCenter(boolean b)
	{
		isCenter = b;
	}
	
	/**
	 * Height and line count are recomputed at once, so getLines reflects the new text before the
	 * next measure; a null str throws in initHeight.
	 */
	public void SetText(String str)
	{
		
		string = str;		
		initHeight();
		requestLayout();
		invalidate();
	}
	/**
	 * Passing -1 removes the cap.
	 */
	public void SetLines(int n)
	{
		lines = n;
		requestLayout();
		invalidate();
	}
}
