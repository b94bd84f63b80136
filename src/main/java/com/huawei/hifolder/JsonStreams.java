/*
 * Parses a JSON input into a JsonNode tree and writes a tree back out, both through
 * JsonAdapters.NODE. Parse failures become JsonFormatException and other I/O failures become
 * JsonStreamException. asWriter adapts any Appendable to a Writer for output code that needs one.
 */
package com.huawei.hifolder;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class JsonStreams {
  public static JsonNode parse(JsonInput reader) throws AppRuntimeException {
    // Stays true only until peek succeeds, so EOF at peek means empty input, while EOF during the
    // read means truncated JSON.
    boolean lenient = true;
    try {
      reader.peek();
      lenient = false;
      return JsonAdapters.NODE.read(reader);
    } catch (EOFException e) {
      // an empty document is read as the null node
      if (lenient) {
        return JsonNullNode.INSTANCE;
      }
      throw new JsonFormatException(e);
    } catch (AMalformedJsonException e) {
      throw new JsonFormatException(e);
    } catch (IOException e) {
      throw new JsonStreamException(e);
    } catch (NumberFormatException e) {
      throw new JsonFormatException(e);
    }
  }

  public static void write2(JsonNode element, JsonOutput out) throws IOException {
    JsonAdapters.NODE.write(out, element);
  }

  public static Writer asWriter(Appendable appendable) {
    // An existing Writer is returned as is, with no wrapping.
    if (appendable instanceof Writer) {
      return (Writer) appendable;
    }
    return new AppendableWriter(appendable);
  }

  private static final class AppendableWriter extends Writer {
    private final Appendable target;
    private final CharSequenceBuffer buffer = new CharSequenceBuffer();

    AppendableWriter(Appendable target) {
      this.target = target;
    }

    /**
     * Reuses one buffer that views the caller's array without copying, then appends the range from
     * offset to offset + length, because Appendable takes an end index.
     */
    public void write(char[] chars, int offset, int length) throws IOException {
      buffer.setChars(chars);
      target.append(buffer, offset, offset + length);
    }

    /**
     * Flush and close do nothing; the target Appendable is never flushed or closed here.
     */
    public void flush() {
    }

    public void close() {
    }

    public void write(int i) throws IOException {
      target.append((char) i);
    }

    public void write(String str, int off, int len) throws IOException {
      Objects.requireNonNull(str);
      target.append(str, off, off + len);
    }

    public Writer append(CharSequence charSeq) throws IOException {
      target.append(charSeq);
      return this;
    }

    public Writer append(CharSequence charSeq, int start, int end) throws IOException {
      target.append(charSeq, start, end);
      return this;
    }

    /**
     * Exposes the whole array as a CharSequence; toString is cached until setChars swaps in
     * another array.
     */
    private static class CharSequenceBuffer implements CharSequence {
      private char[] chars;
      private String cachedString;

      void setChars(char[] chars) {
        this.chars = chars;
        cachedString = null;
      }

      public int length() {
        return chars.length;
      }

      public char charAt(int i) {
        return chars[i];
      }

      public CharSequence subSequence(int start, int end) {
        return new String(chars, start, end - start);
      }

      public String toString() {
        if (cachedString == null) {
          cachedString = new String(chars);
        }

        return cachedString;
      }
    }
  }
}
