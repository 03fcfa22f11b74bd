/*
 * Ordering, hex formatting and copying helpers for Thrift-style values. The compareTo overloads
 * order primitives by value and containers by size first, then element by element through
 * NestedStructureComparator, which calls back into these overloads, so nested lists, sets, maps
 * and byte arrays compare structurally. The ByteBuffer helpers work on the bytes from position to
 * limit through the backing array without moving the position, and some of them return that array
 * itself rather than a copy.
 */
package com.umeng.a.a.a;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 操作数据的有用的方法
 */
public final class TBaseHelper
{

    /**
     * Shared comparator for the elements of lists, sets and maps. It orders null before any
     * non-null value.
     */
    private static final Comparator comparator = new NestedStructureComparator();

    /**
     * A private constructor keeps the class from being instantiated; it has only static members.
     */
    private TBaseHelper()
    {
    }

    /**
     * 比较两个对象（可能是比较接口的对象）。允许比较列表等。
     *
     * @param o1 第一对象
     * @param o2 第二个对象
     * @return 负数表示o1 &lt; o2，0表示o1 == o2，正数表示o1 &gt; o2
     */
    public static int compareTo(Object o1, Object o2)
    {
        // Dispatch follows o1's type only, so o2 must be the same kind or the cast throws
        // ClassCastException. o1 must not be null, because null matches no branch and getClass()
        // throws. Comparable is tested first, so a list that is also Comparable uses compareTo.
        if (o1 instanceof Comparable)
        {
            return compareTo((Comparable) o1, (Comparable) o2);
        }
        else if (o1 instanceof List)
        {
            return compareTo((List) o1, (List) o2);
        }
        else if (o1 instanceof Set)
        {
            return compareTo((Set) o1, (Set) o2);
        }
        else if (o1 instanceof Map)
        {
            return compareTo((Map) o1, (Map) o2);
        }
        else if (o1 instanceof byte[])
        {
            return compareTo((byte[]) o1, (byte[]) o2);
        }
        // Reached for anything outside these kinds, such as an int[] or a plain Object.
        throw new IllegalArgumentException("Cannot compare objects of type " + o1.getClass());
    }

    /**
     * 比较两个布尔值
     * @param b1 第一个布尔
     * @param b2 第二个布尔
     * @return -1表示b1 &lt; b2，0表示b1 == b2，1表示b1 &gt; b2
     */
    public static int compareTo(boolean b1, boolean b2)
    {
        // false orders before true.
        return Boolean.valueOf(b1).compareTo(b2);
    }

    /**
     * 比较两个byte
     * @param b1 第一个byte
     * @param b2 第二个byte
     * @return -1表示b1 &lt; b2，0表示b1 == b2，1表示b1 &gt; b2
     */
    public static int compareTo(byte b1, byte b2)
    {
        return ((b1 < b2) ? -1 : ((b2 < b1) ? 1 : 0));
    }

    /**
     * 比较两个short
     * @param s1 第一个short
     * @param s2 第二个short
     * @return -1表示s1 &lt; s2，0表示s1 == s2，1表示s1 &gt; s2
     */
    public static int compareTo(short s1, short s2)
    {
        return ((s1 < s2) ? -1 : ((s2 < s1) ? 1 : 0));
    }

    /**
     * 比较两个int
     * @param i1 第一个int
     * @param i2 第二个int
     * @return -1表示i1 &lt; i2，0表示i1 == i2，1表示i1 &gt; i2
     */
    public static int compareTo(int i1, int i2)
    {
        // Comparing instead of subtracting keeps the result exact: for i1 = Integer.MIN_VALUE and
        // i2 = 1, i1 - i2 would wrap to a positive number, while this returns -1.
        return ((i1 < i2) ? -1 : ((i2 < i1) ? 1 : 0));
    }

    /**
     * 比较两个long
     * @param b1 第一个long
     * @param b2 第二个long
     * @return -1表示b1 &lt; b2，0表示b1 == b2，1表示b1 &gt; b2
     */
    public static int compareTo(long b1, long b2)
    {
        // Same three-way test as for int, so it works across the whole long range without
        // overflow.
        return ((b1 < b2) ? -1 : ((b2 < b1) ? 1 : 0));
    }

    /**
     * 比较两个double
     * @param b1 第一个double
     * @param b2 第二个double
     * @return -1表示b1 &lt; b2，0表示b1 == b2，1表示b1 &gt; b2
     */
    public static int compareTo(double b1, double b2)
    {
        // Only < is tested, so NaN against any value gives 0, and so does -0.0 against 0.0.
        return ((b1 < b2) ? -1 : ((b2 < b1) ? 1 : 0));
    }

    /**
     * 比较两个字符串
     * @param s1 第一个字符串
     * @param s2 第二个字符串
     * @return 负数表示s1 &lt; s2，0表示s1 == s2，正数表示s1 &gt; s2
     */
    public static int compareTo(String s1, String s2)
    {
        // Unlike the numeric overloads, this may return any negative or positive number: "a"
        // against "c" gives -2. Both strings must be non-null.
        return s1.compareTo(s2);
    }

    /**
     * 比较两个字节数组
     * @param b1 第一个字节数组
     * @param b2 第二个字节数组
     * @return -1表示b1 &lt; b2，0表示b1 == b2，1表示b1 &gt; b2
     */
    public static int compareTo(byte[] b1, byte[] b2)
    {
        // Length decides first, so a shorter array always orders before a longer one. Equal
        // lengths compare the bytes as signed values, so 0x80 (-128) orders before 0x00.
        int r = compareTo(b1.length, b2.length);
        if (r != 0)
        {
            return r;
        }
        // The lengths are equal by now, so indexing b2 with i stays in range.
        for (int i = 0; i < b1.length; i++)
        {
            r = compareTo(b1[i], b2[i]);
            if (r != 0)
            {
                return r;
            }
        }
        return 0;
    }

    /**
     * 比较两个可比较对象
     * @param c1 第一个可比较对象
     * @param c2 第二个可比较对象
     * @return 负数表示c1 &lt; c2，0表示c1 == c2，正数表示c1 &gt; c2
     */
    public static int compareTo(Comparable c1, Comparable c2)
    {
        // The sign is what counts; the size of the result is up to the element type.
        return c1.compareTo(c2);
    }

    /**
     * 比较两个列表
     * @param c1 第一个列表
     * @param c2 第二个列表
     * @return 负数表示c1 &lt; c2，0表示c1 == c2，正数表示c1 &gt; c2
     */
    @SuppressWarnings("unchecked")
	public static int compareTo(List c1, List c2)
    {
        // Size decides first. Equal sizes compare element by element with the null-aware
        // comparator.
        int r = compareTo(c1.size(), c2.size());
        if (r != 0) {
            return r;
        }
        // For [1, null] against [1, 2], the sizes match, the first elements are equal and null
        // orders first, so the result is -1.
        for (int i = 0; i < c1.size(); i++)
        {
            r = comparator.compare(c1.get(i), c2.get(i));
            if (r != 0)
            {
                return r;
            }
        }
        return 0;
    }

    /**
     * 比较两个集合
     * @param c1 第一个集合
     * @param c2 第二个集合
     * @return 负数表示c1 &lt; c2，0表示c1 == c2，正数表示c1 &gt; c2
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static int compareTo(Set c1, Set c2)
    {
        int r = compareTo(c1.size(), c2.size());
        if (r != 0) {
            return r;
        }
        // Both sets are copied into trees with the same comparator, so their elements pair up in
        // sorted order. All elements must be mutually comparable.
        SortedSet c1Sorted = new TreeSet(comparator);
        c1Sorted.addAll(c1);
        SortedSet c2Sorted = new TreeSet(comparator);
        c2Sorted.addAll(c2);
        Iterator c1Iterator = c1Sorted.iterator();
        Iterator c2Iterator = c2Sorted.iterator();
        while (c1Iterator.hasNext() && c2Iterator.hasNext())
        {
            // For {3, 1} against {2, 1}, the sorted sequences are 1, 3 and 1, 2; the first pair is
            // equal and 3 against 2 gives 1.
            r = comparator.compare(c1Iterator.next(), c2Iterator.next());
            if (r != 0)
            {
                return r;
            }
        }
        return 0;
    }

    /**
     * 比较两个Map
     * @param c1 第一个 Map
     * @param c2 第二个 Map
     * @return 负数表示c1 &lt; c2, 0表示c1 == c2, 正数表示c1 &gt; c2
     */
    public static int compareTo(Map c1, Map c2)
    {
        int r = compareTo(c1.size(), c2.size());
        if (r != 0) {
            return r;
        }
        // Entries are paired in key order, and keys are compared before values. A value only
        // matters when every key up to it matches.
        SortedMap c1Sorted = new TreeMap(comparator);
        // putAll sorts with the shared comparator, so all keys of both maps must be mutually
        // comparable.
        c1Sorted.putAll(c1);
        Iterator c1Iterator = c1Sorted.entrySet().iterator();
        SortedMap c2Sorted = new TreeMap(comparator);
        c2Sorted.putAll(c2);
        Iterator c2Iterator = c2Sorted.entrySet().iterator();
        while (c1Iterator.hasNext() && c2Iterator.hasNext())
        {
            Map.Entry e1 = (Map.Entry) c1Iterator.next(), e2 = (Map.Entry) c2Iterator.next();
            r = comparator.compare(e1.getKey(), e2.getKey());
            if (r != 0)
            {
                return r;
            }
            // For {a=1} against {a=2}, the keys match and the values give -1.
            r = comparator.compare(e1.getValue(), e2.getValue());
            if (r != 0)
            {
                return r;
            }
        }
        return 0;
    }

    /**
     * 以十六进制附加ByteBuffer的内容(不修改ByteBuffer)
     * @param bytes 缓冲字节
     * @param buffer 字符串缓冲
     */
    public static void toString(ByteBuffer bytes, StringBuilder buffer)
    {
        byte[] b = bytes.array();
        // Absolute indices read the backing array, so the position stays unchanged; the buffer
        // must be array-backed. At most 128 bytes are printed: 200 remaining bytes give 128 hex
        // pairs followed by "...".
        int start = bytes.arrayOffset() + bytes.position();
        int end = bytes.arrayOffset() + bytes.limit();
        int limit = end - start > 128 ? start + 128 : end;
        for (int i = start; i < limit; i++)
        {
            // Pairs are separated by single spaces with none leading, so two bytes 10 and -1 print
            // as "0A FF".
            if (i > start) {
                buffer.append(" ");
            }
            buffer.append(paddedByteString(b[i]));
        }
        // The dots appear only when bytes were left out.
        if (end != limit) {
            buffer.append("...");
        }
    }

    /**
     * 转换byte到十六进制表示
     * @param b - 要转换的byte
     * @return 表示string
     */
    public static String paddedByteString(byte b)
    {
        // Setting bit 8 keeps a leading zero, and substring then drops the extra digit. For
        // example 10 gives 0x10A, "10A", "0A"; -1 gives 0x1FF, "FF".
        return Integer.toHexString((b | 0x100) & 0x1ff).toUpperCase().substring(1);
    }

    /**
     * 转换byteBuffer成byte[]
     * @param bytes 字节缓冲编码
     * @return 新字节数组的内容
     */
    public static byte[] byteBufferToByteArray(ByteBuffer bytes)
    {
        // When the buffer covers its whole array, that array itself is returned, not a copy, so
        // writes to it show in the buffer.
        if (wrapsFullArray(bytes)) {
            return bytes.array();
        } else
        {
            // Otherwise only the remaining bytes are copied: position 2 and limit 8 give a new
            // 6-byte array.
            byte[] b = new byte[bytes.remaining()];
            byteBufferToByteArray(bytes, b, 0);
            return b;
        }
    }

    public static boolean wrapsFullArray(ByteBuffer bytes)
    {
        // True only for an array-backed buffer at position 0 whose remaining bytes span the full
        // capacity. wrap(new byte[8]) qualifies; after position(2) it does not.
        return bytes.hasArray() && bytes.position() == 0 && bytes.arrayOffset() == 0 &&
               bytes.remaining() == bytes.capacity();
    }

    /**
     * 复制bytebuffer的内容到一个byte[] (在offset偏移量中)
     * (ByteBuffer 内容不被修改)
     * @param bytes 字节缓冲编码
     * @param buffer 字节数组
     * @param offset 偏移
     * @return 写入的字节数（应该是bytes.remaining()）
     */
    public static int byteBufferToByteArray(ByteBuffer bytes, byte[] buffer, int offset)
    {
        // Copies from the position without moving it. The buffer must be array-backed, and the
        // target needs room for the remaining bytes past offset.
        int r = bytes.remaining();
        System.arraycopy(bytes.array(), bytes.arrayOffset() + bytes.position(),
                         buffer, offset, r);
        // The count equals remaining(), e.g. 6 for position 2 and limit 8.
        return r;
    }

    /**
     * 如果bytes不是完整的字节数组，则复制其内容。
     * @param bytes 字节缓冲区
     * @return bytes (如果bytes是whole array),
     * copyOf byte[]内容ByteBuffer (如果bytes不是whole array),
     * null (如果bytes为null)
     */
    public static ByteBuffer rightSize(ByteBuffer bytes)
    {
          // May return the same buffer, so the result is independent only when wrapsFullArray(bytes)
          // is false.
          return bytes == null ? null
                            : wrapsFullArray(bytes) ? bytes
                                       : ByteBuffer.wrap(byteBufferToByteArray(bytes));
    }
    
    public static ByteBuffer copyBinary(ByteBuffer victim) {
    	if(victim == null) {
    		return null;
    	}
    	// Always a fresh array sized to the remaining bytes. Buffers without an array go through
    	// slice(), so the source position is untouched either way.
    	ByteBuffer copy = ByteBuffer.wrap(new byte[victim.remaining()]);
    	if (victim.hasArray()) {
    		// The start index includes arrayOffset, so a buffer that views part of a larger array
    		// copies from the right byte: arrayOffset 4 and position 2 start at array index 6.
    		System.arraycopy(victim.array(), victim.arrayOffset() + victim.position(), copy.array(), 0, victim.remaining());
    	} else {
    		// The slice begins at the source position and only the slice advances; copy has
    		// exactly remaining() bytes, so get fills it completely.
    		victim.slice().get(copy.array());
    	}
    	return copy;
    }
    
    /**
     * null stays null; any other array gets a new array of the same length.
     */
    public static byte[] copyBinary(byte[] victim) {
    	if(victim == null) {
    		return null;
    	}
    	// null stays null; any other array gets a new array of the same length.
    	byte[] copy = new byte[victim.length];
    	System.arraycopy(victim, 0, copy, 0, victim.length);
    	return copy;
    }

    /**
     * The comparator behind the TreeSet and TreeMap copies in the set and map overloads, so its
     * order also decides how elements and entries pair up there.
     */
    private static class NestedStructureComparator implements Comparator
    {
        @SuppressWarnings({ "unchecked", "rawtypes" })
		public int compare(Object o1, Object o2)
        {
            // Nulls order first, and two nulls are equal.
            if (o1 == null && o2 == null)
            {
                return 0;
            } else if (o1 == null)
            {
                // For example compare(null, "a") gives -1 and compare("a", null) gives 1.
                return -1;
            } else if (o2 == null)
            {
                return 1;
            } else
            {
                // Anything that is not a list, set, map or byte array is cast to Comparable. Here
                // Comparable is tried last, unlike in compareTo(Object, Object).
                if (o1 instanceof List)
                {
                    // Recursing through TBaseHelper lets nested containers compare structurally,
                    // e.g. a list of lists compares size by size and then element by element at
                    // each level.
                    return TBaseHelper.compareTo((List<?>) o1, (List<?>) o2);
                }
                else if (o1 instanceof Set)
                {
                    return TBaseHelper.compareTo((Set<?>) o1, (Set<?>) o2);
                }
                else if (o1 instanceof Map)
                {
                    return TBaseHelper.compareTo((Map<?, ?>) o1, (Map<?, ?>) o2);
                }
                else if (o1 instanceof byte[])
                {
                    return TBaseHelper.compareTo((byte[]) o1, (byte[]) o2);
                } else
                {
                    return TBaseHelper.compareTo((Comparable) o1, (Comparable) o2);
                }
            }
        }
    }
}
