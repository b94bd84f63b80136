package com.huawei.hifolder;

import java.io.IOException;

/**
 * 字段序列化接口
 */
public interface FieldSerializer {
    /**
     * hasField
     *
     * @param id field id
     * @return boolean
     */
    boolean hasField(int id);

    /**
     * writeField
     *
     * @param id    field id
     * @param size  content size
     * @param input input to read the content from
     * @throws IOException IOException
     */
    void writeField(int id, int size, ExtractorInput input) throws IOException;

    /**
     * writeLong
     *
     * @param id    field id
     * @param value value
     * @throws ParseException ParseException
     */
    void writeLong(int id, long value) throws ParseException;

    /**
     * writeDouble
     *
     * @param id    field id
     * @param value value
     * @throws ParseException ParseException
     */
    void writeDouble(int id, double value) throws ParseException;

    /**
     * writeString
     *
     * @param id    field id
     * @param value value
     * @throws ParseException ParseException
     */
    void writeString(int id, String value) throws ParseException;

    /**
     * writeNull
     *
     * @param id field id
     * @throws ParseException ParseException
     */
    void writeNull(int id) throws ParseException;

    /**
     * writeLongPair
     *
     * @param id     field id
     * @param first  first value
     * @param second second value
     * @throws ParseException ParseException
     */
    void writeLongPair(int id, long first, long second) throws ParseException;

    /**
     * computeSize
     *
     * @param id field id
     * @return int
     */
    int computeSize(int id);
}
