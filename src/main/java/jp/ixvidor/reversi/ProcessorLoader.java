/*
 * Loads a Processor implementation from a JAR file at runtime. The File constructor turns the path
 * into a file: URL and builds a Library, which reads the JAR once and keeps its manifest and the
 * names of its file entries. loadProcessor takes the class named by the manifest's Main-Class
 * attribute, defines it from the JAR's bytes through findClass, and instantiates it with its
 * no-argument constructor. Class and resource lookups first check the JAR's entry names and build
 * jar: URLs for hits; otherwise they fall back to the base ClassLoader behaviour.
 */
package jp.ixvidor.reversi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

/**
 * プロセッサのローダです。このクラスを使用することでプロセッサを動的に読み込むことが可能です。
 * 
 */
public class ProcessorLoader extends ClassLoader {
	/** クラスのログを取得するためのオブジェクト */
	private static final Logger _LOGGER = Logger.getLogger(ProcessorLoader.class);

	/** Main-Classを表す定数 */
	public static final String KEY_MAIN_CLASS = "Main-Class";

	/** JARライブラリを表すオブジェクト */
	private Library _library = null;

	/**
	 * コンストラクタ。
	 * 
	 * @param parent
	 *            親クラスローダ
	 */
	public ProcessorLoader(ClassLoader parent) {
		super(parent);
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param jarPath
	 *            JAR ファイルのパス
	 * @param parent
	 *            親クラスローダ
	 * @throws IOException
	 *             JAR ファイルが読み込めない場合スロー
	 */
	public ProcessorLoader(String jarPath, ClassLoader parent) throws IOException {
		this(new File(jarPath), parent);
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param jarFile
	 *            JAR ファイル
	 * @param parent
	 *            親クラスローダ
	 * @throws IOException
	 *             JAR ファイルが読み込めない場合スロー
	 */
	public ProcessorLoader(File jarFile, ClassLoader parent) throws IOException {
		super(parent);

		// JAR ファイルのURLを作成する
		String path = String.format("/%s", jarFile.getAbsolutePath().replace(File.separatorChar, '/'));
		String fileUrl = String.format("file://%s", path.replaceAll("\\/+", "/"));

		// ライブラリを作成する
		_library = new Library(new URL(fileUrl));
	}

	/**
	 * プロセッサを読み込みます。
	 * 
	 * @return プロセッサ。読み込みに失敗した場合は null。
	 */
	public Processor loadProcessor() {
		String mainClass = getProcessorClass();

		if (mainClass == null) {
			_LOGGER.error("processor class is not found");
			return null;
		}

		// main-class のクラスを読み込む
		try {
			// Calls findClass directly rather than loadClass, so this loader defines the class
			// from the JAR without first asking the parent. newInstance needs an accessible
			// no-argument constructor, and each failure is logged and gives null.
			Class<?> clazz = findClass(mainClass);
			Object object = clazz.newInstance();

			// A class that is not a Processor is still instantiated before it is rejected.
			if (object instanceof Processor) {
				return (Processor) object;
			} else {
				_LOGGER.error(String.format("class: %s is not processor", clazz.getName()));
				return null;
			}
		} catch (ClassNotFoundException e) {
			_LOGGER.error(e.getMessage(), e);
			return null;
		} catch (InstantiationException e) {
			_LOGGER.error(e.getMessage(), e);
			return null;
		} catch (IllegalAccessException e) {
			_LOGGER.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * プロセッサのクラス名を返します。
	 * 
	 * @return プロセッサのクラス名
	 */
	public String getProcessorClass() {
		// Null when the JAR has no manifest or the manifest has no Main-Class attribute.
		return _library.getManifestAttribute(KEY_MAIN_CLASS);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.ClassLoader#findResource(java.lang.String)
	 */
	@Override
	protected URL findResource(String name) {
		// ローカルのライブラリからリソースを検索し、あれば返す
		URL localResource = _findResource(name);

		// The JAR is searched first. Otherwise the base findResource is used, which returns null
		// by default.
		if (localResource != null) {
			return localResource;
		}

		// ローカルのライブラリからリソースが見つからない場合、
		// 親クラスローダからリソースを検索して返す
		return super.findResource(name);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.ClassLoader#findResources(java.lang.String)
	 */
	@Override
	protected Enumeration<URL> findResources(String name) throws IOException {
		// ローカルのライブラリからリソースを検索し、あればそれらを返す
		ArrayList<URL> result = new ArrayList<URL>(_findResources(name, true));

		// 親クラスローダでもリソースを検索し、あればそれらを返す
		Enumeration<URL> parentResources = super.findResources(name);

		// Local URLs come first in the enumeration, followed by any that the base implementation
		// returns.
		while (parentResources.hasMoreElements()) {
			result.add(parentResources.nextElement());
		}

		return new URLEnumeration(result);
	}

	/**
	 * ローカルのライブラリから単独のリソースを検索します。
	 * 
	 * @param name
	 *            検索するリソース
	 * @return リソースのURL。リソースが無い場合はnull。
	 */
	private URL _findResource(String name) {
		try {
			Collection<URL> resources = _findResources(name, false);

			if (resources.isEmpty()) {
				return null;
			} else {
				// _findResources yields at most one URL, because the Library holds each entry name
				// once.
				return resources.iterator().next();
			}
		} catch (IOException e) {
			_LOGGER.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * ローカルのライブラリから指定されたリソースを検索します。
	 * 
	 * @param name
	 *            検索するリソース
	 * @param recursive
	 *            未使用
	 * @return リソースのURLコレクション
	 * @throws IOException
	 *             検索に失敗した場合
	 */
	private Collection<URL> _findResources(String name, boolean recursive) throws IOException {
		ArrayList<URL> result = new ArrayList<URL>();

		// ローカルライブラリに指定されたリソースがあるかチェックする
		URL resource = _library.getResource(name);

		// Names must match JAR entry names exactly, for example a/B.class with no leading slash.
		// Directory entries never match.
		if (resource != null) {
			result.add(resource);
		}

		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.ClassLoader#findClass(java.lang.String)
	 */
	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		// classファイルをリソースとして取り出す
		String resourceName = (name.replace('.', '/') + ".class");
		// The binary name a.B becomes the entry a/B.class.
		URL resource = _findResource(resourceName);

		if (resource == null) {
			// Classes that are not in the JAR go to the base findClass, which throws
			// ClassNotFoundException by default.
			return super.findClass(name);
		}

		// classファイルの内容を取り出す
		InputStream input;

		try {
			input = resource.openStream();
		} catch (IOException e) {
			_LOGGER.error(e.getMessage(), e);
			return super.findClass(name);
		}

		// 取り出したclassファイルをクラスとして読み込む
		ByteArrayOutputStream buf = new ByteArrayOutputStream();

		// The whole class file is buffered before defineClass, and the finally block closes both
		// streams even after a successful return.
		try {
			// classファイルの内容を読み込む
			byte[] bb = new byte[512];
			int len;

			// Copies in 512-byte chunks until read returns -1 at the end of the stream.
			while ((len = input.read(bb)) > 0) {
				buf.write(bb, 0, len);
			}

			// クラスのバイナリを定義する
			return defineClass(name, buf.toByteArray(), 0, buf.size());
		} catch (IOException e) {
			_LOGGER.error(e.getMessage(), e);
			return super.findClass(name);
		} finally {
			try {
				buf.close();
				input.close();
			} catch (IOException e) {
				_LOGGER.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * URLの列挙子です。
	 * 
	 */
	private static class URLEnumeration implements Enumeration<URL> {
		/** URLの配列 */
		private ArrayList<URL> _urls = null;

		/** 現在の列挙位置 */
		private int index = 0;

		/**
		 * コンストラクタ。
		 * 
		 * @param urls
		 *            URLコレクション
		 */
		public URLEnumeration(Collection<URL> urls) {
			// Copies the collection, so later changes to it do not affect this enumeration.
			_urls = new ArrayList<URL>(urls);
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.util.Enumeration#hasMoreElements()
		 */
		public boolean hasMoreElements() {
			return index < _urls.size();
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.util.Enumeration#nextElement()
		 */
		public URL nextElement() {
			URL result = _urls.get(index);
			index = index + 1;

			return result;
		}
	}

	/**
	 * JARライブラリを表します。
	 * 
	 */
	private static class Library {
		/** JARファイルのURL */
		private URL _url = null;

		/** マニフェスト */
		private Manifest _manifest = null;

		/** リソースのセット */
		private HashSet<String> _resources = new HashSet<String>();

		/**
		 * コンストラクタ。
		 * 
		 * @param url
		 *            JARファイルのURL
		 * @throws IOException
		 *             JARファイルの読み込みに失敗した場合
		 */
		public Library(URL url) throws IOException {
			// JARファイルを読み込む
			_url = url;

			JarInputStream input = new JarInputStream(_url.openStream());

			// getManifest returns null for a JAR without a manifest, and getManifestAttribute
			// treats that as a missing attribute.
			_manifest = input.getManifest();

			JarEntry entry;

			while ((entry = input.getNextJarEntry()) != null) {
				// Only file entry names are recorded here. Their contents are read later through
				// the jar: URLs that getResource builds.
				if (entry.isDirectory()) {
					continue;
				}

				_resources.add(entry.getName());
			}

			input.close();
		}

		/**
		 * 指定された名前のリソースを返します。
		 * 
		 * @param name
		 *            リソースの名前
		 * @return リソースのURL（リソースが存在しない場合はnull）
		 */
		public URL getResource(String name) {
			if (!_resources.contains(name)) {
				return null;
			}

			String resourceUrl = String.format("jar:%s!/%s", _url.toString(), name);

			try {
				return new URL(resourceUrl);
			} catch (MalformedURLException e) {
				_LOGGER.error(e.getMessage(), e);
				return null;
			}
		}

		/**
		 * 指定された属性を返します。
		 * 
		 * @param key
		 *            属性
		 * @return 指定された属性の値（属性が存在しない場合はnull）
		 */
		public String getManifestAttribute(String key) {
			if (_manifest == null) {
				return null;
			}

			return _manifest.getMainAttributes().getValue(key);
		}
	}
}
