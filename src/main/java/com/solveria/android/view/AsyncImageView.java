/*
 * An ImageView that loads a picture from a URL in three steps: a static LruCache shared by all
 * instances, a file in a per-view directory under the app's external cache, and an HTTP download.
 * loadImage shows a memory-cache hit at once. On a miss it hands loadTask to a shared three-thread
 * executor, and LoadImageTask reads the disk file, queuing InnerLoadDrawableTask when that is
 * absent unless reloadFromNetwork is set. downloadImage streams the bytes, posts progress to the
 * main thread, writes the file, decodes it as RGB_565 and caches it. GIF URLs go through
 * loadImageAsync instead and get a progress badge in onDraw.
 */
package com.solveria.android.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gif.movie.core.GifMovie;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.task.BackgroundTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncImageView extends ImageView {
	public static final int TYPE_STATIC = 0;
	public static final int TYPE_GIF = 1;
	private static final String CACHE_SUBDIR = "/xiaoma/";
	/**
	 * Shared by every view; set by clearDiskCache and reset by CacheClearTask when deletion ends,
	 * so clearDiskCache skips starting another thread while it is set.
	 */
	static boolean isClearing = false;

	/**
	 * Heap limit in kilobytes; the memory cache gets one sixteenth, e.g. a 256 MB limit gives
	 * 262144 KB and a cache size of 16384.
	 */
	private static int MAX_MEMORY_KB = (int) (Runtime.getRuntime().maxMemory() / 1024);
	private static int CACHE_SIZE = MAX_MEMORY_KB / 16;

	protected static LruCache<String, BitmapDrawable> memoryCache = createMemoryCache();
	static ExecutorService EXECUTOR = createExecutor();
	/**
	 * One Options object shared by every view; downloadImage decodes with it only inside the
	 * class-wide lock.
	 */
	private static BitmapFactory.Options decodeOptions = get565Opts();
	ProgressBar progressBar;
	GifMovie gifMovie;
	Bitmap currentBitmap;
	protected String imageUrl;
	String diskPath;
	OnImageLoadedListener onImageLoaded;
	/**
	 * Holds the raw downloaded or file bytes only when keepImageBytes is set; writeCachedBytes
	 * hands them out once and then drops them.
	 */
	protected byte[] imageBytes;
	File cacheDir;
	/**
	 * When true, a disk miss in LoadImageTask does not queue the network task.
	 */
	protected boolean reloadFromNetwork = false;
	/**
	 * Set only by loadImageDirect and never cleared here; it skips the layer-type check after
	 * download and makes loadFromDisk use Drawable.createFromStream.
	 */
	private boolean streamMode = false;
	private Runnable loadTask = new CacheCheckTask(this);
	private String diskDirName = "";
	private Paint textPaint = new Paint();
	private int labelWidth = CommonUtils.dpToPx(this.getContext(),23);
	private int labelHeight = CommonUtils.dpToPx(this.getContext(),8);
	/**
	 * Top-left badge area, 23 by 8 dp, filled in onDraw for GIF URLs.
	 */
	Rect progressRect = new Rect(0, 0, labelWidth, labelHeight);

	protected float totalBytes = 0;
	/**
	 * Both are floats so the percentage division is not integer division, e.g. 1024 of 4096 bytes
	 * gives 25.
	 */
	float loadedBytes = 0;
	protected boolean released = false;

	protected boolean useMemoryCache = true;
	protected boolean keepImageBytes = false;

	protected int imageType = TYPE_STATIC;

	/**
	 * Set to loading by downloadImage and loadImageAsync, and back to idle when a drawable is
	 * shown or on release.
	 */
	protected int status = 0;
	public final static int STATUS_IDLE = 0;
	public final static int STATUS_LOADING = 1;

	Handler mainHandler = new Handler();

	ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);

	public AsyncImageView(Context context) {
		super(context);
		this.ensureDiskDir();
		fadeAnimator.setDuration(300);
	}

	/**
	 * In the layout editor the style is not read and no cache directory is made, so cacheDir stays
	 * null there.
	 */
	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			TypedArray style = context.getTheme()
					.obtainStyledAttributes(attrs, R.styleable.AsyncImageView,
							0, 0);
			// Index 0 is the first attribute of the AsyncImageView styleable, used as the
			// sub-directory name under the cache folder.
			this.diskDirName = style.getString(0);
			this.ensureDiskDir();
			fadeAnimator.setDuration(300);
		}
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray style = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.AsyncImageView, 0, 0);
		this.diskDirName = style.getString(0);
		this.ensureDiskDir();
		fadeAnimator.setDuration(300);
	}

	public void loadImageDirect(String url) {
		streamMode = true;
		loadImage(url);
	}

	public void loadImage(String url) {
		Log.d("PAGE","AIV");
		// Only a change of URL clears the current picture; asking for the same URL again keeps it
		// visible while loading.
		if (imageUrl != null && !imageUrl.equals(url)) {
			setImageDrawable(null);
		}
		imageUrl = url;
		resolveDiskPath(url);
		// cacheDir is null when external storage was not mounted at construction; then nothing
		// loads and a toast is shown.
		if (cacheDir != null) {
			if (!useMemoryCache || getCachedDrawable() == null) {
				// The same loadTask instance is submitted on each miss.
				EXECUTOR.execute(loadTask);
			} else {
				Drawable drawable = getCachedDrawable();
				if (drawable != null) {
					status = AsyncImageView.STATUS_IDLE;
					setImageDrawable(drawable);
					if (onImageLoaded != null) {
						onImageLoaded.onImageLoaded(((BitmapDrawable) drawable)
								.getBitmap().getWidth(),
								((BitmapDrawable) drawable).getBitmap()
										.getHeight());
					}
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
				}
			}
		} else {
			Toast.makeText(getContext(), "找不到SD卡", Toast.LENGTH_LONG).show();
		}
	}

	private String resolveDiskPath(String url) {
		imageUrl = url;
		diskPath = cacheDir + "/"
				+ imageUrl.replace("/", "").replace(":", "");
		return diskPath;
	}

	public void loadImageWithProgress(String url, ProgressBar progressBar) {
		this.progressBar = progressBar;
		reloadFromNetwork = false;
		loadImage(url);
	}

	public void loadImageWithOptions(String url, ProgressBar progressBar,
			boolean useMemoryCache, boolean keepImageBytes) {
		this.useMemoryCache = useMemoryCache;
		this.progressBar = progressBar;
		this.keepImageBytes = keepImageBytes;
		reloadFromNetwork = false;
		loadImage(url);
	}

	public void loadNonGifImage(String url, ProgressBar progressBar,
			boolean useMemoryCache, boolean keepImageBytes) {
		// Case-sensitive suffix match, so a URL ending in .gif is ignored entirely and leaves the
		// view's settings unchanged.
		if (!url.matches(".*\\.gif$")) {
			this.useMemoryCache = useMemoryCache;
			this.progressBar = progressBar;
			this.keepImageBytes = keepImageBytes;
			reloadFromNetwork = true;
			loadImage(url);
		}
	}

	protected Drawable downloadImage() {
		status = STATUS_LOADING;
		try {
			if (imageUrl != null) {
				URL url = new URL(imageUrl);
				// The URL and path are copied first so the file and cache entry belong to the
				// request that started, even if the view is pointed elsewhere during the read.
				String finalUrl = imageUrl;
				String finalPath = diskPath;
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// 8 s to connect and 15 s between reads; a timeout lands in the catch below and
				// yields null.
				conn.setConnectTimeout(8000);
				conn.setReadTimeout(15000);
				BufferedInputStream bi = new BufferedInputStream(
						conn.getInputStream());
				// totalBytes is the denominator of every progress percentage; -1 when the server
				// sends no length (a chunked answer).
				totalBytes = conn.getContentLength();
				int b;
				byte[] buffer = new byte[2048];
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				while ((b = bi.read(buffer)) != -1) {
					bo.write(buffer, 0, b);
					// With a progress bar set, one ImageProgressTask is posted per chunk of up to
					// 2048 bytes.
					if (progressBar != null) {
						loadedBytes = bo.size();
						post(new ImageProgressTask(this));
					}
				}
				bi.close();
				byte[] output = bo.toByteArray();
				if (keepImageBytes) {
					imageBytes = output;
				}
				bo.close();
				// The size check posts a layer change to the main thread for images wider or
				// taller than 4000 pixels.
				if (!streamMode) {
					setLayoutType(output);
				}

				BitmapDrawable drawable;
				// The class lock serializes decoding with the shared Options, the disk write and
				// the cache insert across all views.
				synchronized (AsyncImageView.class) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(output, 0,
							output.length, decodeOptions);
					BufferedOutputStream bo1 = new BufferedOutputStream(
							new FileOutputStream(finalPath));
					bo1.write(output);
					bo1.close();
					drawable = new BitmapDrawable(null, bitmap);
					conn.disconnect();
					if (useMemoryCache) {
						memoryCache.put(finalUrl, drawable);
					}
				}
				Log.d("WF", "saveToDisk");
				return drawable;
			}
		} catch (MalformedURLException malformedURLException) {
			Log.d("WF", "MalformedURLException");
		} catch (SocketTimeoutException socketTimeoutException) {
			Log.d("WF", "SocketTimeoutException");
		} catch (IOException e) {
			// 判断磁盘是否已满，如果满的话清理缓存
			e.printStackTrace();
			// A full disk shows up as ENOSPC in the exception message and starts a background wipe
			// of this view's cache directory.
			if (e.getMessage() != null && e.getMessage().contains("ENOSPC")) {
				Log.e("eee", "磁盘满");
				clearDiskCache();
			}
		} catch (NullPointerException nullPointerException) {
			Log.d("WF", "NullPointerException");
		}
		// Every failure returns null and leaves status at loading.
		return null;
	}

	public void clearDiskCache() {
		if (!isClearing) {
			isClearing = true;
			new Thread(new CacheClearTask(this)).start();
		}
	}

	/**
	 * The first decode only reads bounds and consumes the stream, so the caller must open a new
	 * stream for the real decode. Estimated memory is width times height times 4 bytes in whole
	 * megabytes: 4000 by 3000 gives 45, under 200, so sample size 1 and RGB_565; 8000 by 8000
	 * gives 244, so the sample starts at 2, the loop doubles it to 4, and the halved 4000 by 4000
	 * gives 61, ending the loop.
	 */
	public BitmapFactory.Options computeDecodeOptions(InputStream is) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opts);
		int height = opts.outHeight;
		int width = opts.outWidth;
		int size = width * height * 4 / (1024 * 1024);
		if (size < 200) {
			opts.inSampleSize = 1;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;

			opts.inJustDecodeBounds = false;
		} else {
			// 如果预计内存大于200兆
			opts.inSampleSize = 2;
			while (size > 200) {
				opts.inSampleSize *= 2;
				height /= 2;
				width /= 2;
				size = width * height * 4 / (1024 * 1024);
			}
			opts.inJustDecodeBounds = false;
		}
		return opts;
	}

	/**
	 * Reads only the bounds; the result is height first, then width.
	 */
	public int[] readImageSize(byte[] output) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(output, 0, output.length, opts);
		return new int[] { opts.outHeight, opts.outWidth };
	}

	/**
	 * Called from background threads, so the layer change is posted to the main thread; either
	 * side over 4000 pixels triggers it.
	 */
	public void setLayoutType(byte[] output) {
		// 判断尺寸是否超出硬件所支持的最大单位，如果超出则采用软件绘制模式
		int[] size = readImageSize(output);
		if (size[0] > 4000 || size[1] > 4000) {
			post(new LayerTypeTask(this));
		}
	}

	public static BitmapFactory.Options get565Opts() {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		return decodeOptions;
	}

	/**
	 * The file is opened twice: once for the bounds-only pass in computeDecodeOptions, which
	 * consumes that stream, and once to read all bytes for the real decode.
	 */
	protected Drawable loadFromDisk() {
		Log.d("WF", "loadFromDisk");
		String finalUrl = imageUrl;
		try {
			Drawable drawable;
			if (!streamMode) {
				BufferedInputStream fi1 = new BufferedInputStream(
						new FileInputStream(diskPath));
				BitmapFactory.Options opts = computeDecodeOptions(fi1);
				fi1.close();

				BufferedInputStream fi2 = new BufferedInputStream(
						new FileInputStream(diskPath));
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				byte[] buffer = new byte[20480];
				int count = 0;
				while ((count = fi2.read(buffer, 0, buffer.length)) != -1) {
					bo.write(buffer, 0, count);
				}
				byte[] output = bo.toByteArray();
				bo.close();
				fi2.close();
				setLayoutType(output);
				Bitmap bitmap = BitmapFactory.decodeByteArray(output, 0,
						output.length, opts);
				drawable = new BitmapDrawable(null, bitmap);
				if (keepImageBytes) {
					imageBytes = output;
				}
			} else {
				synchronized (AsyncImageView.class) {
					BufferedInputStream bi = new BufferedInputStream(
							new FileInputStream(diskPath));
					drawable = Drawable.createFromStream(bi, "ff.jpg");
				}
			}
			if (useMemoryCache) {
				memoryCache.put(finalUrl, (BitmapDrawable) drawable);
			}
			return drawable;
		} catch (java.io.FileNotFoundException e) {
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private Drawable getCachedDrawable() {
		if (imageUrl != null) {
			return memoryCache.get(this.imageUrl);
		} else {
			return null;
		}
	}

	private static LruCache<String, BitmapDrawable> createMemoryCache() {
		return new BitmapLruCache(CACHE_SIZE);
	}

	/**
	 * Builds the directory from the external cache dir, CACHE_SUBDIR and diskDirName; when storage
	 * is not mounted it returns null and leaves cacheDir as it was.
	 */
	private File ensureDiskDir() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(getContext().getExternalCacheDir() + CACHE_SUBDIR
					+ diskDirName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			this.cacheDir = dir;
			return dir;
		} else {
			return null;
		}
	}

	/**
	 * The name is appended without a separator, so dir must end with one; an existing file is left
	 * as is.
	 */
	private void createNoMediaFile(String dir) {
		File noMediaFile = new File(dir + ".nomedia");
		if (!noMediaFile.exists()) {
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getmDiskDir() {
		return diskDirName;
	}

	/**
	 * mDiskDir must not be null, and the directory is rebuilt only when the name changes; diskPath
	 * is recomputed at the next load.
	 */
	public void setmDiskDir(String mDiskDir) {
		if (!mDiskDir.equals(this.diskDirName)) {
			this.diskDirName = mDiskDir;
			this.ensureDiskDir();
		}
	}

	/**
	 * Overwrites the file at the current diskPath.
	 */
	void writeBytes(byte[] bytes) throws IOException {
		BufferedOutputStream bo1 = new BufferedOutputStream(
				new FileOutputStream(diskPath));
		bo1.write(bytes);
		bo1.flush();
		bo1.close();
	}

	/**
	 * Reads the whole file at diskPath; any failure returns null.
	 */
	final byte[] readDiskBytes() {
		try {
			BufferedInputStream bi = new BufferedInputStream(
					new FileInputStream(diskPath));
			int realCount = 0;
			byte[] buffer = new byte[10240];
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			while ((realCount = bi.read(buffer)) != -1) {
				bo.write(buffer, 0, realCount);
			}
			bo.close();
			bi.close();
			return bo.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * GIF route: records the URL and path, marks the view as loading, and starts a new thread per
	 * call rather than using the shared executor.
	 */
	public void loadImageAsync(String url) {
		released = false;
		imageType = TYPE_GIF;
		status = STATUS_LOADING;
		this.imageUrl = url;
		this.resolveDiskPath(url);
		new Thread(new ImageDownloadTask(this, url)).start();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Without a playable movie the plain image is drawn, and a .gif URL gets a blue badge
		// showing the percentage when the length is known, otherwise the text GIF.
		if (gifMovie == null || gifMovie.duration() == 0) {
			super.onDraw(canvas);
			if (imageUrl != null && imageUrl.matches(".*\\.gif$")) {
				textPaint.setColor(getResources().getColor(R.color.main_blue));
				canvas.drawRect(progressRect, textPaint);
				textPaint.setColor(Color.WHITE);
				textPaint.setTextSize(labelHeight);
				// totalBytes is -1 for an unknown length, so the check falls back to the label;
				// e.g. 512 of 2048 bytes draws 25%.
				if (loadedBytes != 0 && totalBytes > 0) {
					int result = (int) (loadedBytes / totalBytes * 100);
					canvas.drawText(result + "%", 0, labelHeight, textPaint);
				} else {
					canvas.drawText("GIF", 0, labelHeight, textPaint);
				}
			}
			System.out.println(this.getWidth() + "/" + this.getHeight());
		} else {
			super.onDraw(canvas);
		}
	}

	public OnImageLoadedListener getOnImageLoaded() {
		return onImageLoaded;
	}

	public void setOnImageLoaded(OnImageLoadedListener onImageLoaded) {
		this.onImageLoaded = onImageLoaded;
	}

	public GifMovie getmGifMovie() {
		return gifMovie;
	}

	public void setmGifMovie(GifMovie gifMovie) {
		this.gifMovie = gifMovie;
	}

	/**
	 * Only flags the view and resets status; caches, the bitmap and kept bytes are not touched.
	 */
	public void release() {
		released = true;
		status = STATUS_IDLE;
		System.gc();
	}

	/**
	 * Writes the kept bytes once and drops them, returning true only when something was written;
	 * the stream is neither flushed nor closed here.
	 */
	public boolean writeCachedBytes(BufferedOutputStream bo)
	{
		try {
			if(imageBytes != null)
			{
				bo.write(imageBytes);
				imageBytes = null;
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public int getStatus() {
		return status;
	}

	public int getImageType() {
		return imageType;
	}

	public byte[] getBytes() {
		return imageBytes;
	}

	public String getFileName() {
		return diskPath;
	}

	/**
	 * Three worker threads shared by all views, so at most three executor tasks run at once.
	 */
	private static ExecutorService createExecutor() {
		ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
				.newFixedThreadPool(3);
		executor.setThreadFactory(new PlainThreadFactory());
		return executor;
	}

	/**
	 * Captures the view's URL at construction and reads the disk file in the background; a miss
	 * queues InnerLoadDrawableTask and returns null, so nothing is shown yet.
	 */
	class LoadImageTask extends BackgroundTask<String, Drawable> {
		final AsyncImageView view = AsyncImageView.this;
		final String url = imageUrl;

		@Override
		protected Drawable doInBackground(String... params) {
			String finalUrl = imageUrl;
			Drawable drawable = loadFromDisk();
			if (drawable == null) {
				InnerLoadDrawableTask task = new InnerLoadDrawableTask(this,
						finalUrl);
				if (!reloadFromNetwork) {
					EXECUTOR.execute(task);
				}
			} else {
				return drawable;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Drawable value, Exception error) {
			// A null result, or one for a URL the view no longer shows, leaves the current image,
			// status and progress bar untouched.
			if (value != null && imageUrl.equals(url)) {
				status = STATUS_IDLE;
				setImageDrawable(value);
				if (onImageLoaded != null) {
					onImageLoaded.onImageLoaded(((BitmapDrawable) value)
							.getBitmap().getWidth(),
							((BitmapDrawable) value).getBitmap().getHeight());
				}
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Receives the bitmap's width, then its height, after a drawable is set.
	 */
	public interface OnImageLoadedListener {
		public void onImageLoaded(int w, int h);
	}
}
