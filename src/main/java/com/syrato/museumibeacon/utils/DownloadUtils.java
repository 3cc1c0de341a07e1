package com.syrato.museumibeacon.utils;

public class DownloadUtils {
	// formats a byte count using decimal (1000-based) units
	public static String showSize(double size) {
		// Example: 1,234,567 gives "1.2MB". The decimal separator follows the default locale.
		if (size < 1000.0) {
			return String.format("%.1fB", Double.valueOf(size));
		}
		double k = size / 1000.0;
		if (k < 1000.0) {
			return String.format("%.1fKB", Double.valueOf(k));
		}
		return String.format("%.1fMB", Double.valueOf(k / 1000.0));
	}

}
