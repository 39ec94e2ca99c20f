/*
 * Generic factory whose make() builds a T and may throw the checked reflection exceptions of
 * instance creation.
 */
package com.eltelix.logomaker.gaminglogomaker.scale;

import java.lang.reflect.InvocationTargetException;

public interface DecoderFactory<T> {T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;}
