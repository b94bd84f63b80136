/*
 * Loads a reflection factory by class name once, when the class loads, and forwards class lookups
 * and lambda rendering to it.
 */
package com.huawei.hifolder;

public class ReflectionUtil {
    private static final KotlinReflectionFactory reflectionFactory;
    private static final Holder[] emptyKClassArray;

    static {
        KotlinReflectionFactory factory = null;
        try {
            Class<?> factoryClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            factory = (KotlinReflectionFactory) factoryClass.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        // If loading or casting fails, a plain KotlinReflectionFactory is used instead, so the
        // field is never null.
        reflectionFactory = factory == null ? new KotlinReflectionFactory() : factory;
        emptyKClassArray = new Holder[0];
    }

    public static Holder getKClass(Class cls) {
        return reflectionFactory.getKClass(cls);
    }

    public static String renderType(KotlinLambda lambda) {
        return reflectionFactory.renderLambda(lambda);
    }
}
