/*
 * Renders a schedule CSV as an HTML table placed at a tagged position in a page. run backs up the
 * page and stores each cell in a Table by row and column. Column 0 becomes a lecture-notes link
 * when the matching PDF exists. Columns from 2 on are blanked for rows dated more than
 * nDayMaxLookahead days ahead. Exercise and Assignment cells link to PDFs, and short reference
 * codes link to page anchors. The table's lines replace the first tagged line, each prefixed with
 * the tag, and later tagged lines are dropped.
 */
package web;

import fig.basic.Option;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nuts.io.IO;
import nuts.tui.Table;

// Reads a CSV file to generate html (inserted at specific locations) in specified files

public class ConvertSchedule implements Runnable {

	@Option
	public String csvSchedulePath="/Users/user/Documents/courses/stat547-fa2011/misc/schedule.csv";

	@Option
	public String htmlFilePath="/Users/user/Documents/courses/stat547-fa2011/web/stat547-fa2011/index.html";
	
	@Option
	public String tag="<!-- schedule -->";
	
	@Option
	public String lectureNotesFolder="/Users/user/Documents/courses/stat547-fa2011/web/stat547-fa2011/lectures/";

	@Option
	public int nDayMaxLookahead=10;
	
	
	
	
	public static void main(String [] args)
	{
		IO.runLight(args,new ConvertSchedule());
	}
	
	@Override
	public void run() {
		String str = IO.f2s(htmlFilePath);
		IO.writeToDisk(htmlFilePath+".backup", str);
		Table t = new Table();
		int r = 0;
		for (List<String> fields : IO.iCSV(csvSchedulePath))
		{
			for(String x : fields)
				if (x.contains("\n"))
					throw new RuntimeException("MAKE SURE THERE ARE NOT NEW LINES IN THE INDIVIDUAL CSV ENTRIES");
			
			int c = 0;
			for (String f : fields) {
				if (c==0)
					f=lectureNoteLink(f);
				else if (!(r==0) && c>=2 && farFuture(fields.get(0))) {
					f="";
				}
				else
					if (f.matches("Exercise.*"))
						f="<a href=\"files/"
								+f.replaceAll("\\s","").toLowerCase()
								+".pdf\">"
								+f
								+"</a>";
					else if (f.matches("Assignment.*"))
						f="<a href=\"files/"
								+f.replaceAll("\\s","").toLowerCase()
								+".pdf\">"
								+f
								+"</a>";					
					else {
						// A code is linked only when a space follows it, so a code at the very end
						// of a cell stays plain.
						f=f.replaceAll("G[+]S ", "<a href=\"#GS\">G+S</a> ");
						f=f.replaceAll("Du ", "<a href=\"#Du\">Du</a> ");
						f=f.replaceAll("Bi ", "<a href=\"#Bi\">Bi</a> ");
						f=f.replaceAll("SR ", "<a href=\"#SR\">SR</a> ");
						f=f.replaceAll("ACD ", "<a href=\"#ACD\">ACD</a> ");
						f=f.replaceAll("WJ ", "<a href=\"#WJ\">WJ</a> ");
						f=f.replaceAll("BD ", "<a href=\"#BD\">BD</a> ");
					}
				
				t.set(r,c,f);
				
				c++;
			}
			r++;
		}
		boolean first=true;
		StringBuilder transformed = new StringBuilder();
		for (String line : str.split("\n")) {
			if (line.contains(tag)) {
				if (first) {
					for(String subline :t.toHTML().split("\n"))
						transformed.append(""+tag+" "+subline+"\n");
				}						
				first = false;
			} else
				transformed.append(line+"\n");
		}
		IO.writeToDisk(htmlFilePath, transformed.toString());
	}

	/**
	 * Builds "<first three letters of the first token> <all digits in the string> <current year>".
	 * "September 14" becomes "Sep 14" plus the current year. A first token shorter than three
	 * characters throws.
	 */
	private boolean farFuture(String string) {
		String month = string.split("\\s+")[0].substring(0,3);
		Calendar now = Calendar.getInstance();
		int yr = now.get(Calendar.YEAR);
		String fullStr = month+" "+string.replaceAll("[^0-9]*","")+" "+yr;
		DateFormat df = new SimpleDateFormat("MMM d yyyy",Locale.US);
		try {
			Date result = df.parse(fullStr);		
			long resultMilli = result.getTime();
			long nowMilli = now.getTimeInMillis();
			long delta=resultMilli-nowMilli;
			// The 24L makes the product long, so 10 days is 864,000,000 ms. Past dates give a
			// negative delta and are never far.
			long maxDelta = nDayMaxLookahead*24L*60*60*1000;
			return(delta>maxDelta);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		
	}

	private String lectureNoteLink(String f) {
		// "Lecture 3" maps to lecture3.pdf in lectureNotesFolder. Without that file, the text is
		// returned unchanged.
		File derivedFile = new File(lectureNotesFolder,f.toLowerCase().replaceAll("\\s+","")+".pdf");
		if  (derivedFile.exists())
			return "<a href=\"lectures/"+derivedFile.getName()+"\">"+f+"</a>";
		else return f;
	}
}
