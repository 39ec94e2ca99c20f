/*
 * Holds raw image bytes in a Serializable wrapper with a fixed serialVersionUID.
 */
package com.eltelix.logomaker.gaminglogomaker.create;

import java.io.Serializable;

public class BitmapDataObject implements Serializable {

    private static final long serialVersionUID = 111696345129311948L;
    public byte[] imageByteArray;
}
