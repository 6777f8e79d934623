/*
 * Generates a publication list in an HTML page, plus one BibTeX file per publication, from a CSV
 * with named columns. For each row, run builds an li entry from authors, year, title and
 * booktitle, and appends link anchors. createBibEntry writes the .bib file and adds its anchor,
 * and comments adds the note. Entries go in reverse CSV order in place of the first line
 * containing the tag. Every generated line is prefixed with the tag, so a later run drops and
 * regenerates them. conversions is loaded at construction and rewrites accented text in BibTeX
 * authors and titles.
 */
package web;

import fig.basic.IOUtils;
import fig.basic.Option;
import fig.basic.StrUtils;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import nuts.io.IO;
import nuts.util.CollUtils;

// Reads a CSV file to generate html (inserted at specific locations) in specified files

public class ConvertPubs implements Runnable {

	@Option
	public String csvPath="/Users/user/Documents/web/ref.csv";

	@Option
	public String htmlFilePath="/Users/user/Documents/web/public_html/index.html";
	
	private File bibFiles=new File("/Users/user/Documents/web/public_html/bib/");
	private String relBibFolder="bib/";
	
	
	@Option
	public String tagIdentifier="GENERATED:ref";
	
	public static void main(String [] args)
	{
		IO.runLight(args,new ConvertPubs());
	}
	
	@Override
	public void run() {
		String tag="<!-- "+tagIdentifier+" -->";
		
		String str = IO.f2s(htmlFilePath);
		IO.writeToDisk(htmlFilePath+".backup", str);
		List<String> entries = CollUtils.list();
		
		for (Map<String,String> entry : IO.iCSVMap(csvPath))
		{
			for(String x : entry.values())
				if (x.contains("\n"))
					throw new RuntimeException("MAKE SURE THERE ARE NOT NEW LINES IN THE INDIVIDUAL CSV ENTRIES");
			
			StringBuilder current = new StringBuilder();
			


			String vol = entry.get("bib-volume");
			String page = entry.get("bib-pages");
			// The colon appears only when both are present. Volume "12" with pages "1-20" gives
			// "12:1-20", and pages alone give "1-20".
			String cols = vol != null && page!=null?":":"";
			
			String bibInfo = (vol==null?"":vol)+cols+(page==null?"":page);
			
			// The trailing space keeps the editor apart from the volume and pages text.
			String bibEd = entry.get("bib-editor");
			if (bibEd==null)
				bibEd="";
			else
				bibEd+=" ";
			
			current.append("<li>" +
					entry.get("authors")+". ("+
					entry.get("year") +")\n");
			current.append(entry.get("title")+". \n");
			current.append("<em>"+
					entry.get("booktitle")+"." +
							"</em> "
							+bibEd+bibInfo+"<br />\n");
			
			link(current,entry,"paper");
			link(current,entry,"slide");
			link(current,entry,"poster");
			link(current,entry,"supp");
			link(current,entry,"errata");
			link(current,entry,"code");
			link(current,entry,"data");
			
			
			createBibEntry(current,entry);

				
			comments(current, entry);
			
			current.append("</li>" +
					"\n\n");
			
			entries.add(current.toString());
		}
			
		boolean first=true;
		StringBuilder transformed = new StringBuilder();
		for (String line : str.split("\n")) {
			if (line.contains(tag)) {
				if (first) {
					// Walking backwards puts the last CSV row first in the page.
					for(int i=entries.size()-1; i>=0 ; i--)
					{
						String entry = entries.get(i);
						
						for(String subline :entry.split("\n"))
							transformed.append(""+tag+" "+subline+"\n");
					}
				}						
				first = false;
			} else
				transformed.append(line+"\n");
		}
		IO.writeToDisk(htmlFilePath, transformed.toString());
	}

	private void createBibEntry(StringBuilder current, Map<String, String> entry) {
		// Splits on "and" (with an optional preceding comma) or on bare commas. "A Smith, B Jones
		// and C Lee" becomes three names.
		String[] authors = entry.get("authors").split("(\\s*[, ]\\s*and\\s+|\\s*[,]\\s*)");
		// Takes the second whitespace token of the first author and cuts it at the first hyphen.
		// "A Smith-Lee" gives "Smith". The first author needs at least two tokens.
		String firstLastName = authors[0].split("\\s+")[1].replaceAll("[-].*","").replaceAll("\\s+","");
		
		String key=firstLastName+entry.get("year");
		// Appends the first title word longer than four characters, giving keys such as
		// "Smith2010Bayesian".
		for(String word : entry.get("title").split("\\s+"))
		{
			if (word.length()>4)
			{
				key+=word;
				break;
			}
		}
		
		String pubType = entry.get("pub-type");
		PrintWriter out = IOUtils.openOutHard(new File(bibFiles,key+".bib"));
		out.println("@"+pubType+"{"+key+",");
		out.println("   author = {"+bibAuthors(authors)+"},");
		out.println("   title = {"+bibTitle(entry.get("title"))+"},");
		out.println("   "+(pubType.equals("InProceedings")?"booktitle":"journal")+" = {"+bibProc(entry.get("booktitle"))+"},");
		// Every "bib-" column is also written with the prefix stripped, so "bib-volume" becomes
		// the volume field.
		for(String otherBibKey : entry.keySet()) {
			if (otherBibKey.matches("^bib[-].*"))
			{
				String bibKey = otherBibKey.replace("bib-", "");
				out.println("   "+bibKey+" = {"+entry.get(otherBibKey)+"},");
			}
				
		}
		out.println("   year = {"+entry.get("year")+"}");
		out.println("}\n");
		out.close();
		
		current.append("<a href=\""+relBibFolder+"/"+key+".bib\">[bib]</a>");
	}

	private String bibProc(String string) {
		return string;
	}

	private String bibTitle(String string) {
		string = fixAccents(string);
		StringBuilder result = new StringBuilder();
		// Capital letters are wrapped in braces so that BibTeX keeps their case.
		for(char c : string.toCharArray())
			if (Character.isUpperCase(c))
				result.append("{"+c+"}");
			else
				result.append(c);
		return result.toString();
	}

	private String bibAuthors(String[] authors) {
		return fixAccents(StrUtils.join(authors," and "));
	}

	/**
	 * The substitutions path is relative, so it is resolved against the working directory.
	 */
	private Map<String, String> conversions=loadConversions();
	
	private String fixAccents(String join) {
		for(String key : conversions.keySet())
			join=join.replace(key,conversions.get(key));
		return join;
	}

	private Map<String, String> loadConversions() {
		Map<String, String> conversions = CollUtils.map();
		for(String line : IO.i("src/main/java/web/substitutions.txt"))
		{
			if (!line.matches("^\\s*$"))
			{
				// On each non-blank line, the first token is the text to find and the second is
				// its replacement.
				String[] fields = line.split("\\s+");
				conversions.put(fields[0],fields[1]);
			}
		}
		return conversions;
	}

	private void comments(StringBuilder current, Map<String, String> entry) {
		String value = entry.get("comments");
		if (value!=null && !value.matches("^\\s*$"))
			current.append(" <em>"+value+"</em>");
	}

	/**
	 * Reads the "<kind>-link" column and writes an anchor only if its value is non-blank. "supp"
	 * becomes "supplementary material", "slide" becomes "slides", and "paper" becomes "link" when
	 * a bib-editor column exists.
	 */
	private void link(StringBuilder current, Map<String, String> entry, String string) {
		String value = entry.get(string+"-link");
		
		if(string.equals("supp"))
			string="supplementary material";
		if(string.equals("paper") && entry.containsKey("bib-editor"))
			string="link";
		
		if (string.equals("slide"))
			string=string+"s";
		
		if (value!=null && !value.matches("^\\s*$"))
			current.append("<a href=\""+value+"\">" +
					"["+string+"]"+
					"</a>");
	}
	
	
	
	
}
