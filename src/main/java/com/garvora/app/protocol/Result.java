/*
 * Parses an XML response body into an error code and message, and reports success when that code
 * equals 1. parse walks the pull parser's events once. A result start tag creates the instance,
 * and only after that do errorCode and errorMessage tags fill it, so tags before result are
 * ignored. The stream is closed whether or not parsing succeeds, and XML parse errors are rethrown
 * as AppException.
 */
package com.garvora.app.protocol;

import android.util.Xml;

import com.garvora.app.AppException;
import com.braneza.BeeFramework.Utils.StringUtil;
import com.braneza.BeeFramework.bean.Base;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Result extends Base {
    private int errorCode;
    private String errorMessage;

    public boolean OK() {
        return errorCode == 1;
    }

    public static Result parse(InputStream input) throws IOException, AppException {
        Result rs = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(input, "UTF-8");
            int evtType = parser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, but tag is only used inside the START_TAG
                // case.
                String tag = parser.getName();
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        // A second result element replaces the instance, so the values read before
                        // it are lost.
                        if (tag.equalsIgnoreCase("result")) {
                            rs = new Result();
                        } else if (rs != null) {
                            if (tag.equalsIgnoreCase("errorCode")) {
                                // nextText reads the element's text content; any code other than 1
                                // makes OK() return false.
                                rs.errorCode = StringUtil.toInt(parser.nextText(), -1);
                            } else if (tag.equalsIgnoreCase("errorMessage")) {
                                rs.errorMessage = parser.nextText().trim();
                            }
                        }
                        break;
                }
                evtType = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw AppException.xml(e);
        } finally {
            input.close();
        }
        // Null when the document has no result element.
        return rs;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return String.format("RESULT: CODE:%d,MSG:%s", errorCode, errorMessage);
    }
}
