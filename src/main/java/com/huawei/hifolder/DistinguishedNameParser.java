/*
 * Extracts every value of one attribute type from an X.500 name, read in its RFC 2253 string form.
 * getValues drives a hand-written scanner: readAttributeType reads a type and its '=', then
 * readPlainValue, readQuotedValue or readHexValue reads the value, and a ',', ';' or '+' separator
 * leads to the next pair. All readers share cursor, tokenStart and tokenEnd and unescape values in
 * place inside chars. Because of that, getValues resets this state and takes a fresh copy of the
 * name at the start of each call, and calls on one instance must not overlap.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Parser
 */
public class DistinguishedNameParser {
    private final String dn;

    private final int dnLength;

    private int cursor;

    private int tokenStart;

    /**
     * End of the current token, exclusive. While unescaping it is also the write index. It never
     * passes cursor, because an escape is longer than the character it becomes.
     */
    private int tokenEnd;

    /**
     * Index where the latest run of spaces was first written, so readPlainValue can cut trailing
     * spaces off a value.
     */
    private int lastSpace;

    /**
     * Working copy of dn that the readers overwrite while unescaping; getValues recreates it on
     * each call.
     */
    private char[] chars;

    public DistinguishedNameParser(X500Principal x500Principal) {
        this.dn = x500Principal.getName("RFC2253");
        this.dnLength = this.dn.length();
    }

    /**
     * Decodes the two hex digits at firstDigit and firstDigit + 1 into a value from 0 to 255. It
     * throws on a non-hex character or when the second digit would fall past the end. For example
     * "4F" gives 4 * 16 + 15 = 79.
     */
    private int readHexByte(int firstDigit) {
        if (firstDigit + 1 >= this.dnLength) {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        char digit = this.chars[firstDigit];
        char high;
        if (digit >= '0' && digit <= '9') {
            high = (char) (digit - 48);
        } else if (digit >= 'a' && digit <= 'f') {
            high = (char) (digit - 87);
        } else if (digit >= 'A' && digit <= 'F') {
            high = (char) (digit - 55);
        } else {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        char secondDigit = this.chars[firstDigit + 1];
        char low;
        if (secondDigit >= '0' && secondDigit <= '9') {
            low = (char) (secondDigit - 48);
        } else if (secondDigit >= 'a' && secondDigit <= 'f') {
            low = (char) (secondDigit - 87);
        } else if (secondDigit >= 'A' && secondDigit <= 'F') {
            low = (char) (secondDigit - 55);
        } else {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        return (high << 4) + low;
    }

    /**
     * Reads an unquoted value up to an unescaped ',', '+' or ';' or the end, copying it to the
     * front of the token region and turning each escape into one character. On return cursor sits
     * on the separator or at the end. For "a\,b,O=x" it writes "a,b" and stops on the second
     * comma.
     */
    private String readPlainValue() {
        this.tokenEnd = this.tokenStart = this.cursor;
        char c;
        while (true) {
            int pos = this.cursor;
            if (pos >= this.dnLength) {
                return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
            }
            char[] valueChars = this.chars;
            c = valueChars[pos];
            // A run of spaces is copied as is, and its start is saved in lastSpace so it can be
            // dropped when only a separator or the end follows. "a  b" keeps both spaces, while "a
            // ,O=x" yields "a".
            if (c == ' ') {
                int spaceIndex = this.tokenEnd;
                this.lastSpace = spaceIndex;
                this.cursor = pos + 1;
                this.tokenEnd = spaceIndex + 1;
                valueChars[spaceIndex] = ' ';
                int next = this.cursor;
                while (next < this.dnLength && this.chars[next] == ' ') {
                    char[] spaceChars = this.chars;
                    int end = this.tokenEnd;
                    this.tokenEnd = end + 1;
                    spaceChars[end] = ' ';
                    next++;
                    this.cursor = next;
                }
                // trailing spaces before a separator or the end are not part of the value
                if (next == this.dnLength || (c = this.chars[next]) == ',' || c == '+' || c == ';') {
                    return new String(this.chars, this.tokenStart, this.lastSpace - this.tokenStart);
                }
            } else if (c != ';') {
                if (c == '\\') {
                    char[] escapedChars = this.chars;
                    int end = this.tokenEnd;
                    this.tokenEnd = end + 1;
                    escapedChars[end] = readEscapedChar();
                    this.cursor++;
                } else if (c == '+' || c == ',') {
                    break;
                } else {
                    char[] plainChars = this.chars;
                    int end = this.tokenEnd;
                    this.tokenEnd = end + 1;
                    plainChars[end] = c;
                    this.cursor = pos + 1;
                }
            } else {
                break;
            }
        }
        return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
    }

    /**
     * Called with cursor on a backslash. It returns the next character as is when it is one of the
     * listed specials; otherwise that character is read as the first of two hex digits. cursor is
     * left on the last character consumed, so the caller must advance it.
     */
    private char readEscapedChar() {
        int pos = this.cursor + 1;
        this.cursor = pos;
        if (pos == this.dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        char c = this.chars[pos];
        if (!(c == ' ' || c == '%' || c == '\\' || c == '_' || c == '\"' || c == '#')) {
            switch (c) {
                case '*':
                case '+':
                case ',':
                case ';':
                case '<':
                case '=':
                case '>':
                    break;
                default:
                    c = readHexChar();
                    break;
            }
        }
        return c;
    }

    // decodes a UTF-8 sequence written as escaped hex bytes
    private char readHexChar() {
        // The lead byte fixes how many continuation bytes follow: none below 128, one for 192-223,
        // two for 224-239 and three for 240-247; any other lead byte gives '?'. Each continuation
        // must be its own backslash escape with top bits 10. Example: escapes C3 then A9 give
        // (0xC3 & 31) << 6 plus (0xA9 & 63), which is 3 * 64 + 41 = 233.
        int value = readHexByte(this.cursor);
        this.cursor++;
        if (value < 128) {
            return (char) value;
        }
        if (value < 192 || value > 247) {
            return '?';
        }
        int count = 1;
        if (value <= 223) {
            value &= 31;
        } else {
            if (value <= 239) {
                value &= 15;
                count = 2;
            } else {
                value &= 7;
                count = 3;
            }
        }
        for (int index = 0; index < count; index++) {
            int pos = this.cursor;
            int next = pos + 1;
            this.cursor = next;
            if (next == this.dnLength || this.chars[next] != '\\') {
                return '?';
            }
            this.cursor = pos + 2;
            int nextByte = readHexByte(this.cursor);
            this.cursor++;
            if ((nextByte & 192) != 128) {
                return '?';
            }
            value = (value << 6) + (nextByte & 63);
        }
        return (char) value;
    }

    /**
     * Reads the '#' hex form up to a separator, a space or the end, and skips any spaces after it
     * so cursor ends on the separator. It returns the raw text with its '#', in lower case,
     * without decoding it.
     */
    private String readHexValue() {
        int start = this.cursor;
        int length = this.dnLength;
        if (start + 4 >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        this.tokenStart = start;
        int pos = start + 1;
        this.cursor = pos;
        while (pos != length) {
            char[] valueChars = this.chars;
            char c = valueChars[pos];
            if (c == '+' || c == ',' || c == ';') {
                break;
            }
            if (c == ' ') {
                this.tokenEnd = pos;
                this.cursor = pos + 1;
                while (this.cursor < this.dnLength && this.chars[this.cursor] == ' ') {
                    this.cursor++;
                }
                break;
            }
            // hex digits are kept in lower case
            if (c >= 'A' && c <= 'F') {
                valueChars[pos] = (char) (c + ' ');
            }
            pos++;
            this.cursor = pos;
        }
        this.tokenEnd = pos;
        int end = this.tokenEnd;
        int valueStart = this.tokenStart;
        int valueLength = end - valueStart;
        // The text needs its '#', an even number of digits and at least two bytes. "#0401" has
        // length 5 and passes; "#04012" has even length 6 and throws.
        if (valueLength < 5 || (valueLength & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        // decoding the bytes checks that every digit is valid hex
        byte[] bytes = new byte[(valueLength / 2)];
        int digit = valueStart + 1;
        int index = 0;
        while (index < bytes.length) {
            bytes[index] = (byte) readHexByte(digit);
            index++;
            digit += 2;
        }
        return new String(this.chars, this.tokenStart, valueLength);
    }

    /**
     * Skips leading spaces and reads a type up to '=' or a space; it returns null when only spaces
     * remain, which getValues treats as the end. It then requires '=', possibly after spaces, and
     * skips it and any spaces. For " cn = x" it returns "cn" with cursor on 'x'.
     */
    private String readAttributeType() {
        int pos = this.cursor;
        while (pos < this.dnLength && this.chars[pos] == ' ') {
            pos++;
            this.cursor = pos;
        }
        if (pos == this.dnLength) {
            return null;
        }
        this.tokenStart = pos;
        this.cursor = pos + 1;
        int end = this.cursor;
        while (end < this.dnLength) {
            char[] typeChars = this.chars;
            if (typeChars[end] == '=' || typeChars[end] == ' ') {
                break;
            }
            this.cursor = end + 1;
            end = this.cursor;
        }
        if (end < this.dnLength) {
            this.tokenEnd = end;
            if (this.chars[this.tokenEnd] == ' ') {
                int next = this.cursor;
                while (true) {
                    if (next >= this.dnLength) {
                        break;
                    }
                    char[] typeChars = this.chars;
                    if (typeChars[next] != '=' && typeChars[next] == ' ') {
                        this.cursor = next + 1;
                        next = this.cursor;
                    } else {
                        break;
                    }
                }
                if (this.chars[next] != '=' || next == this.dnLength) {
                    throw new IllegalStateException("Unexpected end of DN: " + this.dn);
                }
            }
            this.cursor++;
            while (this.cursor < this.dnLength && this.chars[this.cursor] == ' ') {
                this.cursor++;
            }
            int typeEnd = this.tokenEnd;
            int typeStart = this.tokenStart;
            // strips an "OID." prefix
            if (typeEnd - typeStart > 4) {
                char[] typeChars = this.chars;
                if (typeChars[typeStart + 3] == '.') {
                    char first = typeChars[typeStart];
                    if (first == 'O' || first == 'o') {
                        char second = typeChars[typeStart + 1];
                        if (second == 'I' || second == 'i') {
                            char third = typeChars[typeStart + 2];
                            if (third == 'D' || third == 'd') {
                                this.tokenStart = typeStart + 4;
                            }
                        }
                    }
                }
            }
            return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
        }
        throw new IllegalStateException("Unexpected end of DN: " + this.dn);
    }

    /**
     * Called with cursor on the opening quote. It unescapes in place like readPlainValue and uses
     * the same escape rules, so an escaped quote stays in the value. Spaces after the closing
     * quote are skipped, and an unterminated quote throws.
     */
    private String readQuotedValue() {
        int start = this.cursor + 1;
        this.cursor = start;
        this.tokenStart = start;
        this.tokenEnd = start;
        while (true) {
            int pos = this.cursor;
            if (pos == this.dnLength) {
                throw new IllegalStateException("Unexpected end of DN: " + this.dn);
            }
            char[] valueChars = this.chars;
            char c = valueChars[pos];
            if (c == '\"') {
                this.cursor = pos + 1;
                while (true) {
                    int next = this.cursor;
                    if (next >= this.dnLength || this.chars[next] != ' ') {
                        break;
                    }
                    this.cursor = next + 1;
                }
                return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
            }
            if (c == '\\') {
                valueChars[this.tokenEnd] = readEscapedChar();
            } else {
                valueChars[this.tokenEnd] = c;
            }
            this.cursor++;
            this.tokenEnd++;
        }
    }

    /**
     * Returns every value whose type equals attributeType, ignoring case, in the order they
     * appear; parts joined by '+' are searched too. For "CN=a,O=b,CN=c", getValues("cn") returns
     * [a, c]. With no match the result is the unmodifiable Collections.emptyList(), and the first
     * match swaps in an ArrayList.
     */
    public List<String> getValues(String attributeType) {
        this.cursor = 0;
        this.tokenStart = 0;
        this.tokenEnd = 0;
        this.lastSpace = 0;
        // Earlier calls overwrote chars while unescaping, so each call needs a fresh copy.
        this.chars = this.dn.toCharArray();
        List<String> values = Collections.emptyList();
        String type = readAttributeType();
        if (type == null) {
            return values;
        }
        while (true) {
            int pos = this.cursor;
            if (pos >= this.dnLength) {
                return values;
            }
            char c = this.chars[pos];
            String value = "";
            // A quote starts a quoted value and '#' a hex value. A separator straight after '='
            // gives the empty string, and anything else is a plain value.
            if (!(c == '\"' || c == '+' || c == ',' || c == ';')) {
                if (c != '#') {
                    value = readPlainValue();
                } else {
                    value = readHexValue();
                }
            } else if (c != '+' && c != ',' && c != ';') {
                value = readQuotedValue();
            }
            if (attributeType.equalsIgnoreCase(type)) {
                if (values.isEmpty()) {
                    values = new ArrayList<>();
                }
                values.add(value);
            }
            int separatorPos = this.cursor;
            if (separatorPos >= this.dnLength) {
                return values;
            }
            char separator = this.chars[separatorPos];
            // After a separator another pair must follow. A trailing separator makes
            // readAttributeType return null, which breaks out to the malformed-name exception
            // below.
            if (separator == ',' || separator == ';' || separator == '+') {
                this.cursor = separatorPos + 1;
                type = readAttributeType();
                if (type == null) {
                    break;
                }
            } else {
                throw new IllegalStateException("Malformed DN: " + this.dn);
            }
        }
        throw new IllegalStateException("Malformed DN: " + this.dn);
    }
}
