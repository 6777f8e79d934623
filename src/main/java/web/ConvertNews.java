/*
 * Rebuilds a news list in an HTML page and a feed in an XML file from a CSV file. run backs up
 * both files, turns every CSV row after the header into a News item and reverses the list so the
 * last row comes first. It then rewrites each file. The first line containing tag is replaced by
 * one tag-prefixed line per item, later tagged lines are dropped, and other lines are copied.
 * Because every generated line keeps the tag, a rerun replaces the earlier output.
 */
package web;

import fig.basic.Option;

import java.util.Collections;
import java.util.List;

import nuts.io.IO;
import nuts.util.CollUtils;

// Reads a CSV file to generate html (inserted at specific locations) in specified files

public class ConvertNews implements Runnable {

	@Option
	public String csvNewsPath="/Users/user/Documents/courses/stat547-fa2011/misc/news.csv";

	@Option
	public String htmlFilePath="/Users/user/Documents/courses/stat547-fa2011/web/stat547-fa2011/updates.html";
	
	@Option
	public String xmlFilePath="/Users/user/Documents/courses/stat547-fa2011/web/stat547-fa2011/updates.xml";

	
	
	@Option
	public String tag="<!-- news -->";
	
	@Option
	public String siteRoot="http://www.university.example/courses/stat547-fa2011/";
	
	@Option
	public String year="2011";
	
	
	public static void main(String [] args)
	{
		IO.runLight(args,new ConvertNews());
	}
	
	public class News
	{
		private int id;
		private String dateStr;
		private String shortDate;
		private String desc;
		/**
		 * Reads fields 0, 1, 3, 4 and 5, and ignores field 2. With fields 3="Sep", 1="7" and
		 * 4="14", dateStr is "Sep 7 2011 14:00:00 PST" for the default year, and shortDate is "Sep
		 * 7, 14:00".
		 */
		public News(List<String>fields) {
			// Each item must stay on one tagged line, or a rerun would keep untagged fragments.
			for(String str : fields)
				if (str.contains("\n"))
					throw new RuntimeException("MAKE SURE THERE ARE NOT NEW LINES IN THE INDIVIDUAL CSV ENTRIES");
			id=Integer.parseInt(fields.get(0));
			dateStr=fields.get(3)+" "+fields.get(1)+" "
					+ year+" "+
					fields.get(4)+":00:00 PST";
			shortDate=fields.get(3)+" "+fields.get(1)+", "+fields.get(4)+":00";
			desc=fields.get(5);
			
		}
		public String toXML() {
			// link and guid both point to the "up"+id anchor that toHTML puts on the list item.
			return "<item>" +
					"<title>"+desc+"</title>" +
					"<link>"+siteRoot+"updates.html#up"+id+"</link>" +
					"<description>"+desc+"</description>" +
					"<guid>"+siteRoot+"updates.html#up"+id+"</guid>"+
					"<!--pubDate>"+dateStr+"</pubDate-->" +
					"</item>\n";
		}
		public String toHTML() {
			return "<li id=\"up"+id+"\">" +shortDate+ " : "+desc+"</li>\n";
		}
	}

	@Override
	public void run() {
		
		String strHtml = IO.f2s(htmlFilePath);
		IO.writeToDisk(htmlFilePath+".backup", strHtml);
		String strXml = IO.f2s(xmlFilePath);
		IO.writeToDisk(xmlFilePath+".backup", strXml);
		
		
		List<News> newss = CollUtils.list();
		int r = 0;
		for (List<String> fields : IO.iCSV(csvNewsPath))
		{
			// Row 0 is the header.
			if (r!=0) {
				newss.add(new News(fields));
			}
			r++;
		}
		Collections.reverse(newss);
		
		boolean first=true;
		StringBuilder transformed = new StringBuilder();
		for (String line : strHtml.split("\n")) {
			if (line.contains(tag)) {
				if (first) {
					for(News news : newss) {
						transformed.append(tag+news.toHTML()+"\n");
					}
				}						
				first = false;
			} else
				transformed.append(line+"\n");
		}
		IO.writeToDisk(htmlFilePath, transformed.toString());
	
		first=true;
		transformed = new StringBuilder();
		for (String line : strXml.split("\n")) {
			if (line.contains(tag)) {
				if (first) {
					// The list is reversed, so lastBuildDate comes from the last CSV row and
					// pubDate from the first. An empty data set fails here.
					transformed.append(tag+"<!--lastBuildDate>"+newss.get(0).dateStr+"</lastBuildDate-->\n");
					transformed.append(tag+"<!--pubDate>"+newss.get(newss.size()-1).dateStr+"</pubDat-->\n");
					for(News news : newss) {
						transformed.append(tag+news.toXML()+"\n");
					}
				}						
				first = false;
			} else
				transformed.append(line+"\n");
		}
		IO.writeToDisk(xmlFilePath, transformed.toString());
		
	}
	
	
}
