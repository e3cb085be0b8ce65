/*
 * Static file-name helpers: an audio-extension test, extension stripping, and locating the lyric
 * file beside an audio file.
 */
package altelor.enrepeater.english.common;

import java.util.Locale;

public class StringOpt {

	private static final String[] MEDIA_EXT = { ".mp3", ".wav", ".amr",
			".wma", ".ogg", ".m4a", ".aac", ".mid", ".3gp" };

	/**
	 * 按扩展名判断是否为音频文件，不区分大小写。
	 */
	public static boolean isMediaFile(String filename) {
		// Lowercasing with Locale.US keeps matching stable under locales with unusual case rules;
		// "SONG.MP3" matches.
		String name = filename.toLowerCase(Locale.US);
		for (String ext : MEDIA_EXT) {
			if (name.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 去掉扩展名，例如 "lesson1.mp3" 得到 "lesson1"。
	 */
	public static String getFileNameNoExt(String filename) {
		int dot = filename.lastIndexOf('.');
		// dot > 0 keeps a name like ".hidden" whole, and "a.b.mp3" loses only ".mp3".
		return dot > 0 ? filename.substring(0, dot) : filename;
	}

	/**
	 * 与音频同目录同名的歌词文件，例如 "/a/b.mp3" 得到 "/a/b.lrc"。
	 */
	public static String getLrcFilePath(String songpath) {
		int dot = songpath.lastIndexOf('.');
		int slash = songpath.lastIndexOf('/');
		// A dot before the last slash belongs to a directory, so "/a.d/b" gives "/a.d/b.lrc"
		// instead of cutting the path.
		return (dot > slash ? songpath.substring(0, dot) : songpath) + ".lrc";
	}
}
