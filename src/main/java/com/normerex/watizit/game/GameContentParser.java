/*
 * Reads the game content XML resource into a GameContent, once, in the constructor. parseDocument
 * walks events to the end of the document and hands each start tag with a non-empty name attribute
 * to parseEntry. parseEntry adds the text of every following event to the list chosen by that
 * name, until the closing integer-array or string-array tag. Parse and IO errors are printed and
 * swallowed, so getContent may then return partly filled lists; the parser is closed after such
 * errors too.
 */
package com.normerex.watizit.game;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.normerex.watizit.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GameContentParser {

    private XmlResourceParser parser;
    private GameContent content;

    public GameContentParser(Resources resources) {
        parser = resources.getXml(R.xml.game_content);
        content = new GameContent();

        try {
            // A parse or IO failure stops reading at that point, but the lists keep what was
            // already added.
            parseDocument();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        parser.close();
    }

    private void parseDocument() throws IOException, XmlPullParserException {
        int eventType;
        do {
            parser.next();
            eventType = parser.getEventType();
            // Only start tags whose name attribute is non-empty reach parseEntry. For a known
            // name, parseEntry consumes the whole array before this loop resumes, so its item tags
            // are not seen here.
            if(eventType == XmlPullParser.START_TAG
                    && !parser.getAttributeValue(null, "name").equals(""))
                parseEntry();

        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    private void parseEntry() throws IOException, XmlPullParserException {
        // Example: <integer-array name="money"><item>5</item><item>10</item></integer-array> adds
        // 5 and then 10. Text that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException, which the constructor does not catch.
        if (parser.getAttributeValue(null, "name").equals("money")) {
            boolean done = false;
            do {
                parser.next();
                int eventType = parser.getEventType();

                if(eventType == XmlPullParser.TEXT)
                    content.money.add(Integer.valueOf(parser.getText()));

                // Stops at the first closing integer-array tag; the closing item tags before it
                // fall through both checks.
                if(eventType == XmlPullParser.END_TAG &&
                        parser.getName().compareTo("integer-array") == 0)
                    done = true;

            } while (!done);
        } else if (parser.getAttributeValue(null, "name").equals("words")) {
            // Word and letter entries are stored as raw text, with no conversion, and end at the
            // closing string-array tag.
            boolean done = false;
            do {
                parser.next();
                int eventType = parser.getEventType();

                if(eventType == XmlPullParser.TEXT)
                    content.words.add(parser.getText());

                if(eventType == XmlPullParser.END_TAG &&
                        parser.getName().compareTo("string-array") == 0)
                    done = true;

            } while (!done);
        } else if (parser.getAttributeValue(null, "name").equals("letters")) {
            boolean done = false;
            do {
                parser.next();
                int eventType = parser.getEventType();

                if(eventType == XmlPullParser.TEXT)
                    content.letters.add(parser.getText());

                if(eventType == XmlPullParser.END_TAG &&
                        parser.getName().compareTo("string-array") == 0)
                    done = true;

            } while (!done);
        } else if (parser.getAttributeValue(null, "name").equals("first_letter")) {
            // An entry whose name matches none of the four branches consumes nothing, so the outer
            // loop goes on through its child tags.
            boolean done = false;
            do {
                parser.next();
                int eventType = parser.getEventType();

                if(eventType == XmlPullParser.TEXT)
                    content.firstLetters.add(Integer.valueOf(parser.getText()));

                if(eventType == XmlPullParser.END_TAG &&
                        parser.getName().compareTo("integer-array") == 0)
                    done = true;

            } while (!done);
        }
    }

    /**
     * Already complete when the constructor returns; later calls return the same object.
     */
    public GameContent getContent() {
        return content;
    }

}
