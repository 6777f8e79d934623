/*
 * Runs a console flashcard quiz. It reads cards from an XML file under installPath, after
 * fixEntities has rewritten hex character references, and turns them into Card objects with a SAX
 * handler. generateQuestions then makes one Question per card for each chosen field. Quiz shows
 * questions in random order until every one is answered yes or the user exits. Each step is
 * written with a timestamp to a new log file. FlashCardParser keeps its parsed cards in a static
 * list, and Quiz draws from the shared static Random.
 */
package scratch;

import fig.basic.IOUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import nuts.io.IO;
import nuts.lang.StringUtils;
import nuts.tui.Utils;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class Flashcard {

    /**
     * Both the card file and the log directory are built by plain string concatenation on this
     * path, so it must end with a separator.
     */
    private static String installPath = "/Users/someuser/Documents/chinese/flashCards/";
    private static String logPath = installPath + "log/";

    /**
     * Unseeded, so the question order changes from run to run.
     */
    private static Random rand = new Random();

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println(
                    "<card_file> [(<H>|<P>|<E>)]+\n" +
                    " \t<H> is for prompting Hanzi, <P> for Pinyin, <E>, English\n " +
                    "\tFlash cards loaded from : " + installPath +"<card_file>\n" +
                    "\tLearning log stored in  : " + logPath
            );

            return;
        }

        // args[0] is the card file name relative to installPath. Every later argument is passed to
        // parseQuizFields as a field letter.
        Quiz quiz = new Quiz(args[0], parseQuizFields(Arrays.asList(args).subList(1, args.length)));
        quiz.quizLoop();
    }


    /**
     * Tokens other than the exact strings "H", "E" and "P" are ignored, and duplicates collapse in
     * the set. For example, ["E", "x", "E"] gives {ENGLISH}.
     */
    public static Set<Integer> parseQuizFields(List<String> converted) {
        Set<Integer> result = new HashSet<Integer>();
        if (converted.contains("H")) result.add(Flashcard.HANZI);
        if (converted.contains("E")) result.add(Flashcard.ENGLISH);
        if (converted.contains("P")) result.add(Flashcard.PINYIN);

        // If no letter was recognised, all three fields are quizzed.
        if (result.size() == 0)
            result.addAll(Arrays.asList(new Integer[]{Flashcard.HANZI, Flashcard.ENGLISH, PINYIN} ));


        return result;
    }

    /**
     * These constants index Card.contents and are also the values stored in Question.field.
     */
    public static final int HANZI     = 0;
    public static final int PINYIN    = 1;
    public static final int ENGLISH   = 2;


    public static class Card {
        public Card() {
            // Every field starts as "" so that the parser can append to it with += without a
            // leading "null".
            for (int i = 0; i < contents.length; i++) contents[i] = "";
        }
        /**
         * Stays -1 unless an a1 element supplies an id.
         */
        private int id = -1;
        private String[] contents = new String[3];
        /**
         * Produces the id and the three fields, each followed by a tab. For example, id 7 gives
         * "7\thanzi\tpinyin\tenglish\t".
         */
        public String toString() {
            String result = "";
            for (int i = 0 ; i < contents.length; i++) result+= contents[i] + "\t";
            return "" + id + "\t" + result;
        }
    }

    public static class Quiz {
        private List<Question> currentDeck;

        private PrintWriter logFile;

        /**
         * The order matters: the log must be open before initStats calls logCommit. Cards are
         * parsed before the deck is built from them. The log file name is the current time in
         * milliseconds.
         */
        public Quiz(String cardsFile, Set<Integer> fields) throws Exception {
            FlashCardParser fcp = new FlashCardParser();
            List<Card> cards = fcp.parse(installPath + cardsFile);
            this.logFile = IOUtils.openOut(logPath+""+System.currentTimeMillis());
            this.currentDeck = generateQuestions(cards, fields);
            initStats(cardsFile);
        }

        private void initStats(String file)  {
            logCommit("QUIZ STARTED "+ installPath + file);
        }

        /**
         * Each round picks a random question and shows the card field it prompts with. It waits
         * for enter, prints the whole card, then reads a verdict. The loop ends when the deck is
         * empty or the user types "x", and stop then closes the log.
         */
        public void quizLoop() throws IOException {
            while(currentDeck.size() > 0) {
                int randomIndex = rand.nextInt(currentDeck.size());
                Question q = currentDeck.get(randomIndex);
                logCommit("ASKING " + q);
                IO.so("Question   : "+ q+"\n");
                Utils.prompt("press enter to continue ");
                System.out.println("\n\n\n");
                printAnswer(randomIndex);
                logCommit("ANSWER PRINTED");
                String cmd = Utils.prompt("[y']es/e[x]it/fail ");
                // Only "y" or "'" removes the question. Any other input except "x", including an
                // empty line, counts as a failure and leaves the question in the deck to be asked
                // again.
                if (cmd.equals("y") || cmd.equals("'")) {
                    success(randomIndex);
                } else if (cmd.equals("x")) {
                    break;
                } else {
                    failure(randomIndex);
                }
            }
            stop();
        }

        private void stop() {
            logCommit("EXIT");
            logFile.close();
        }

        private void failure(int index) throws IOException {
            logCommit("FAILURE");
            IO.so("\n\n\n");

        }

        private void success(int index) throws IOException {
            logCommit("SUCCESS");
            IO.so("\n\n\n");
            // randomIndex still points at the question just asked, because the deck is not changed
            // between choosing and removing it.
            currentDeck.remove(index);
            IO.so("Good job!---"+currentDeck.size()+" left\n");

        }

        private void printAnswer(int index) throws IOException {
            Question q = currentDeck.get(index);
            IO.so("Answer was: "+ q.card.toString()+"\n");
        }


        private void logCommit(String line) {
            // Each entry is "millis\tmessage". Flushing after every line keeps the log complete
            // even if the program is killed mid-quiz.
            logFile.append("" + System.currentTimeMillis()+"\t" + line + "\n");
            logFile.flush();
        }
    }

    /**
     * Pairs a card with the index of the field shown as the prompt. The answer printed is always
     * the whole card.
     */
    public static class Question {
        private final Card card;
        private final int field;
        public Question(Card card, int field) {
            this.card = card;
            this.field = field;
        }
        public String toString() {
            return card.contents[field];
        }
    }

    /**
     * Builds the cross product of cards and fields. For example, 10 cards with fields {H, E} give
     * 20 questions. Order does not matter because quizLoop picks questions at random.
     */
    public static List<Question> generateQuestions(List<Card> cards, Set<Integer> fields) {
        List<Question> result = new ArrayList<Question>();
        for (Card card : cards)
            for (int i : fields)
                result.add(new Question(card, i));
        return result;
    }

    public static class FlashCardParser extends DefaultHandler {
        /**
         * Static, so the handler created inside parse and the instance whose parse was called fill
         * and return the same list.
         */
        private static List<Card> cards = new ArrayList<Card>();
        private Card current = null;
        private String cTag = null;
        public FlashCardParser() {

        }


        public void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) throws SAXException {
            // Holds the most recent start tag in lower case, and characters routes text by it. A
            // card element starts a new Card, so a1 to a4 must appear inside a card.
            cTag = tagName.toLowerCase();
            if (cTag.equals("card")) {
                current = new Card();
                cards.add(current);
            }
        }

        public void characters(char[] ch, int start, int length)
        {
            String currentStr = new String(ch, start, length);
            // Skips chunks that are entirely whitespace, such as the indentation between elements.
            if (currentStr == null || currentStr.matches("(\\s+|[\\n])"))
                return;

            // Text is appended rather than assigned because SAX may deliver one element's text
            // across several characters calls.
            if (cTag.equals("a1")) {
                // Throws NumberFormatException if the id text is not an integer.
                current.id = Integer.parseInt(currentStr);
            } else if (cTag.equals("a2")) {
                current.contents[HANZI] += parseHanzi(currentStr);
            } else if (cTag.equals("a3")) {
                current.contents[PINYIN] += currentStr;
            } else if (cTag.equals("a4")) {
                current.contents[ENGLISH] += currentStr;
            }
        }



        private String parseHanzi(String currentStr) {
            return currentStr.replaceAll("\\s+", "");
        }


        public List<Card> parse(String file) throws Exception {
            XMLReader xr = XMLReaderFactory.createXMLReader();
            // external entities and DTDs are not resolved
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // The registered handler is a fresh instance, but it fills the same static cards list
            // that is returned below.
            xr.setContentHandler(new FlashCardParser());

            // The whole file is read and preprocessed into a string before the reader sees any of
            // it.
            String convert = fixEntities(file);
            xr.parse(new InputSource(new StringReader(convert)));
            return cards;
        }


        // replaces hexadecimal character references by their characters and escapes the remaining '&'
        private String fixEntities(String file) throws IOException {
            StringBuilder result = new StringBuilder();
            for (String line : IO.i(file)) {
                String cLine = line;
                // Each pass replaces the first textual occurrence of a matched reference. The loop
                // repeats until no hex reference is left on the line.
                while (cLine.matches(".*[&][#][x][0-9A-Za-z]+[;].*")) {
                    String match  = StringUtils.selectRegex("([&][#][x][0-9A-Za-z]+[;])", cLine).get(0);
                    int    index  = cLine.indexOf(match);
                    // The text between "&#x" and ";" is read as hex and turned into its character,
                    // e.g. "&#x41;" gives "A". Letters outside a-f make valueOf throw
                    // NumberFormatException.
                    String converted = new String(Character.toChars(Integer.valueOf(match.substring(3, match.length()-1), 16)));
                    cLine          = cLine.substring(0, index) + converted + cLine.substring(index+match.length(),cLine.length());
                }
                // Any '&' still present, such as in named or decimal references, becomes the
                // literal text "--amp---", which then shows in card contents. For example, "a
                // &#x42; & b" becomes "a B --amp--- b".
                cLine = cLine.replaceAll("[&]", "--amp---");
                result.append(cLine);
                result.append("\n");
            }
            return result.toString();
        }


    }


}
