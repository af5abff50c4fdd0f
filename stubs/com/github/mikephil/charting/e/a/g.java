// Small working replacement for MPAndroidChart's LineDataProvider, called here by its obfuscated name (e.a.g).
package com.github.mikephil.charting.e.a;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

public interface g extends LineDataProvider {
}
