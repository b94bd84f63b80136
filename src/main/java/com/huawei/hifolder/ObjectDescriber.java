/*
 * Appends a short identity label for an object to a StringBuilder: "null" for null, otherwise a
 * short class name, an opening brace and the identity hash code in hexadecimal.
 */
package com.huawei.hifolder;

public class ObjectDescriber {



    public static void appendObjectDescription(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
        } else {
            String simpleName = obj.getClass().getSimpleName();
            // Anonymous classes report an empty simple name, so the text after the last dot of the
            // full name is used; for example, com.a.Foo$1 becomes Foo$1.
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf('.');
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }
}
