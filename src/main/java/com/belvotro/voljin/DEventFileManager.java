/*
 * Buffers trace event strings in memory, appends them to a file named "current" in a ".trace"
 * directory under the app files directory, and renames that file to a millisecond timestamp once
 * it reaches MAX_FILE_SIZE or a write is forced. A sending pass runs on DExecutor's worker thread
 * and handles the history files in order: it deletes invalid, tiny or week-old files, merges
 * neighbours in timestamp order while their combined size stays within MAX_FILE_SIZE, wraps each
 * result in a JSON header and tail as a ".gz" file, and hands it to DSendManager. Two main-looper
 * handlers complete the cycle. One drops a file's in-flight mark after ten seconds and drives
 * debug resends, and the other deletes a file once its upload response arrives. init must run
 * before recording or sending, because it sets the directory and creates the handlers.
 */
package com.belvotro.voljin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvotro.voljin.model.DMDeviceInfo;
import com.belvotro.voljin.model.DMHeader;
import com.belvotro.voljin.model.DMTime;
import com.belvotro.voljin.model.DTResponse;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * 一切日志的枢纽管理器
 * 
 * 缓存事件达到 EVENT_STRING_MAX_CACHE_COUNT 条时，提交缓冲到文件
 * 
 * current 文件过大或需要立即写入时，文件自动转名称
 * 
 * 历史文件自动进行清理、合并并压缩，之后上传压缩文件
 */
public class DEventFileManager {

	/**
	 * Lazily created singleton; getInstance is synchronized so that concurrent first calls still
	 * create only one instance.
	 */
	private static DEventFileManager instance;
	/**
	 * Set on the first init call. While it is null, file sizes read as 0 and createTraceDir
	 * returns null.
	 */
	private String traceDirectory = null;
	
	private Handler clearSendMapHandler;
	private Handler sendTraceCompleteHandler;
	/**
	 * Names of files with an upload in flight. The worker thread adds them and the main looper
	 * removes them ten seconds later, hence a concurrent map.
	 */
	private Map<String, Integer> sendingFileMap = new ConcurrentHashMap<String, Integer>();
	/**
	 * History files smaller than this many bytes are deleted instead of being compressed.
	 */
	public static long MIN_FILE_SIZE = 10;
	// 一个文件的最大字节数（200K）
	public static long MAX_FILE_SIZE = 200000;
	private static final String GZIP_FILE_POSTFIX = ".gz";
	// 事件压缩的时间间隔（2s）
	private static final long GZIP_DEBUG_FREQUENCY_IN_MSEC = 2000;
	private static final int MSG_CLEAR_SEND_MAP = 101;
	private static final int MSG_DEBUG_SEND_TRACE = 102;

	/**
	 * Events are appended only to this name, and the sending pass skips it, so it is never merged
	 * or compressed while being written.
	 */
	private static final String REAL_CURRENT_WRITE_FILE_NAME = "current";

	/**
	 * Static and shared; access is serialized only through recordSingleEvent being synchronized on
	 * the singleton.
	 */
	private static List<String> eventStringCacheArray = new ArrayList<String>();
	private static final long EVENT_STRING_MAX_CACHE_COUNT = 40;

	/**
	 * Millisecond stamps from DMTime: sendIntervalChecked measures from timeLatestSent, and the
	 * debug write throttle in recordSingleEvent measures from timeLatestGzip.
	 */
	private long timeLatestSent = 0;
	private long timeLatestGzip = 0;

	public static synchronized DEventFileManager getInstance() {
		if (instance == null) {
			instance = new DEventFileManager();
		}
		return instance;
	}

	/**
	 * In debug mode this sends on every call; otherwise it sends only after the configured
	 * interval has passed.
	 */
	public void checkAndSendTrace(){
		long now = DMTime.getTime();
		//如果是debug或者已经满足发送条件
		if (DCommonSetting.isDebugOpen()
				|| sendIntervalChecked()) {
			sendTraceWithClearOld();
			// Stamped even when sendTraceWithClearOld skips because the device is offline, so the
			// next try waits a full interval.
			timeLatestSent = now;
		}
	}

	public void init(Context context) {
		// Both clocks restart here, so the first interval-based send comes one full interval after
		// init.
		timeLatestSent = DMTime.getTime();
		timeLatestGzip = DMTime.getTime();
		
		// Only the first init chooses the directory; later calls keep it.
		if(traceDirectory == null){
			traceDirectory = context.getFilesDir().getPath() + File.separator
					+ ".trace";
		}

		// Both handlers use the main looper, so their callbacks run on the main thread rather than
		// on the executor thread.
		if (context != null) {
			clearSendMapHandler = new Handler(context.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_CLEAR_SEND_MAP:
						// 延迟清除 send map, 防止极短时间内重复发送请求
						String filename = (String) msg.obj;
						sendingFileMap.remove(filename);
						break;

					case MSG_DEBUG_SEND_TRACE:
						// Scheduled by recordSingleEvent. Passing a null event with isEjournal
						// true flushes the cache and renames current without queuing another debug
						// message, and then a send starts.
						if (DCommonSetting.isDebugOpen()) {
							recordSingleEvent(null, true);
							checkAndSendTrace();
						}
						break;

					default:
						break;
					}
				}
			};

			// Handles DSendManager's upload replies. For REQ_TRACE_SAVE, the response data is
			// taken as the sent filename, and that .gz file is deleted.
			sendTraceCompleteHandler = new Handler(context.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Object obj = msg.obj;

					if ((obj != null) && (obj instanceof DTResponse)) {
						DTResponse response = (DTResponse) obj;
						switch (msg.what) {
						// trace 上传请求的消息号
						case DSendManager.REQ_TRACE_SAVE:
							String fileName = (String) response.getData();
							deleteFile(fileName);
							break;

						default:
							break;
						}
					}
				}
			};
		}
		
		createTraceDir();
	}

	/**
	 * One sending pass on DExecutor's single worker thread: classify the files, merge and compress
	 * plain history files, then upload the .gz files.
	 */
	public class DSendTraceRunnable implements Runnable {
		private DSendTraceRunnable() {
		}

		public void run() {
			// A null directory, meaning init was never called, skips the whole pass.
			File dirFile = createTraceDir();

			if (dirFile != null) {
				// 集合出目录里所有的文件
				File[] files = dirFile.listFiles();

				List<String> plainNameArray = new ArrayList<String>();
				List<String> gzipNameArray = new ArrayList<String>();

				for (File file : files) {
					if (file != null && file.isFile()) {
						String filename = file.getName();

						// Order matters here. The current file is skipped first and unwanted files
						// are deleted. The remaining names are then split into plain history files
						// and .gz files left by earlier passes.
						if (isRealCurrentWriteFile(filename)) {
							// 正在写入的文件不处理
						} else if (needToBeRemoved(filename)) {
							deleteFile(filename);
						} else if (!filename.endsWith(GZIP_FILE_POSTFIX)) {
							if (!plainNameArray.contains(filename)) {
								plainNameArray.add(filename);
							}
						} else {
							if (filename.endsWith(GZIP_FILE_POSTFIX)
									&& filename
											.endsWith(GZIP_FILE_POSTFIX)
									&& (!gzipNameArray.contains(filename))) {
								gzipNameArray.add(filename);
							}
						}
					}
				}

				// 按时间排序
				sort(plainNameArray);
				// Holds the accumulated file that later neighbours are merged into.
				String preFilename = null;

				// 对文件进行合并
				for (String filename : plainNameArray) {
					if (preFilename != null) {
						// Example with MAX_FILE_SIZE 200000: files A 80K, B 70K and C 90K. A and B
						// merge into a 150K file named B. Then 150K+90K exceeds the limit, so B is
						// compressed and C becomes the accumulator, which is compressed after the
						// loop.
						if ((getTraceFileSize(filename) + getTraceFileSize(preFilename)) > MAX_FILE_SIZE) {
							if (gzipFile(preFilename)) {
								gzipNameArray.add(preFilename
										+ GZIP_FILE_POSTFIX);
							}
						} else {
							// Appends the newer file onto the accumulator, then gives the result
							// the newer name, so the merged file keeps the latest timestamp.
							mergeFile(filename, preFilename);
							deleteFile(filename);
							File preFile = new File(traceDirectory, preFilename);
							preFile.renameTo(new File(traceDirectory, filename));
						}
					}
					preFilename = filename;
				}

				// 对最后一个文件进行gzip
				if (preFilename != null) {
					// The last accumulator has no successor to merge with, so it is compressed
					// here.
					if (gzipFile(preFilename)) {
						gzipNameArray.add(preFilename + GZIP_FILE_POSTFIX);
					}
				}

				// 上传合并并且压缩成功的文件
				for (String filename : gzipNameArray) {
					// 清楚老化文件
					Boolean result = isOlderFile(filename, (""
							+ (DMTime.getTime()-1000*60*60*24*7 )) );
					// A null result, from a non-numeric name, is not treated as old and goes on to
					// the upload branch.
					if (result != null && result.booleanValue()) {
						deleteFile(filename);
					} else {
						// 文件大小为0，则不用上传
						long size = getTraceFileSize(filename);
						// 只有不在发送列表中的文件才会被发送
						if (!sendingFileMap.containsKey(filename) && size > 0) {
							// Marked in flight until the delayed message clears it. If the success
							// response has not deleted the file by then, a later pass can send it
							// again.
							sendingFileMap.put(filename, 1);
							Message msg = clearSendMapHandler.obtainMessage(
									MSG_CLEAR_SEND_MAP, filename);
							// 延迟十秒
							clearSendMapHandler.sendMessageDelayed(msg,
									10 * 1000);

							File file = new File(traceDirectory, filename);

							DLog.logVis("devlog sending file:" + filename
									+ " size:" + size);

							// 发送gz文件
							DSendManager.sendTraceRequest(
									DCommonSetting.getContext(),
									DSendManager.REQ_TRACE_SAVE, filename,
									file, sendTraceCompleteHandler);
						}
					}

				}
				
				timeLatestSent = DMTime.getTime();
			}
		}
	}

	/**
	 * 检查距上次发送是否已经超过设置的发送时间间隔
	 */
	private boolean sendIntervalChecked() {
		// The interval is in minutes, and zero or less disables sending by interval. With 5, the
		// limit is 300000 ms: 300000 elapsed returns false and 300001 returns true.
		int delta = DCommonSetting.getSetting().getTraceSendIntervalMinute();
		long duration = DMTime.getTime() - timeLatestSent;
		
		//发送时间时还没到
		if(delta <= 0 || (duration) <= 60000*delta){
			return false;
		}
		
		return true;
	}

	private boolean isRealCurrentWriteFile(String filename) {
		return (REAL_CURRENT_WRITE_FILE_NAME.equals(filename));
	}

	/**
	 * Accepts "current", names of exactly 13 digits such as the rotated names, and such digits
	 * followed by a suffix ending in ".gz". "1234567890123" and "1234567890123.gz" pass, while
	 * "123.gz" and "1234567890123.txt" fail.
	 */
	private boolean isValidFileName(String filename) {
		if (isRealCurrentWriteFile(filename)) {
			return true;
		}

		if (filename == null) {
			return false;
		}

		if (!filename.endsWith(GZIP_FILE_POSTFIX) && filename.contains(".")) {
			return false;
		}

		// The -1 limit keeps empty trailing parts, and names[0] is the text before the first dot.
		String[] names = filename.split("\\.", -1);

		if (names != null) {
			String name = names[0];
			if (name.length() == 13) {
				for (int j = 0; j < name.length(); ++j) {
					if (!Character.isDigit(name.charAt(j))) {
						return false;
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Also applied to .gz files. A file is removed if its name is invalid, if it is under
	 * MIN_FILE_SIZE bytes, or if its timestamp is at or before now minus 604800000 ms (seven
	 * days).
	 */
	private boolean needToBeRemoved(String filename) {
		if (isRealCurrentWriteFile(filename)) {
			return false;
		}

		if (!isValidFileName(filename)) {
			return true;
		} else {
			if (getTraceFileSize(filename) >= MIN_FILE_SIZE) {
				// 超过7天，都清除
				if (isOlderFile(filename,
						"" + (DMTime.getTime() - (60*60*24*7 * 1000))) ) {
					return true;
				}
			} else {
				// 不需要压缩的历史数据
				return true;
			}
		}

		return false;
	}

	/**
	 * Synchronized on the singleton, like recordSingleEvent. It writes header, raw content and
	 * tail to name+".gz" and then deletes the source. When isGzipOpen is false, the output is
	 * written uncompressed but still gets the ".gz" suffix.
	 */
	private synchronized boolean gzipFile(String filename) {
		if (!DCommonSetting.isGzipOpen()) {
			FileInputStream infin = null;
			FileOutputStream outfin = null;
			try {
				infin = new FileInputStream(traceDirectory
						+ File.separator + filename);

				outfin = new FileOutputStream(traceDirectory
						+ File.separator + filename + GZIP_FILE_POSTFIX);

				// 填入头
				outfin.write(getTraceHeaderString().getBytes());

				// 开始写gz i文件
				byte buf[] = new byte[1024];
				int len;
				while ((len = infin.read(buf)) != -1) {
					outfin.write(buf, 0, len);
				}

				// 填入尾
				outfin.write(getTraceTailString().getBytes());

				// 操作完后，删除旧的文件,INFO:删除失败，会导致重复压缩
				deleteFile(filename);

				// On an IOException the method returns false and any partial .gz file stays on
				// disk.
				return true;
			} catch (IOException e) {
				DLog.logVis("devlog gzip error 2");
				e.printStackTrace();
			} finally {
				close(outfin);
				close(infin);
			}

		} else {
			FileInputStream b = null;
			GZIPOutputStream gzip = null;
			java.io.FileOutputStream o = null;
			try {
				b = new FileInputStream(traceDirectory
						+ File.separator + filename);

				o = new FileOutputStream(traceDirectory
						+ File.separator + filename + GZIP_FILE_POSTFIX);

				gzip = new GZIPOutputStream(o);

				gzip.write(getTraceHeaderString().getBytes());

				// 开始写gz i文件
				byte buf[] = new byte[1024];
				int len;
				while ((len = b.read(buf)) != -1) {
					gzip.write(buf, 0, len);
				}

				gzip.write(getTraceTailString().getBytes());
				// Closing finishes the compressed stream before the source is deleted; the close
				// in finally then repeats harmlessly.
				gzip.close();

				// 操作完后，删除旧的文件,INFO:删除失败，会导致重复压缩
				deleteFile(filename);

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				DLog.logVis("devlog gzip error 1");
			} finally {
				close(gzip);
				close(o);
				close(b);
			}
		}

		return false;
	}

	/**
	 * Swallows the IOException so that cleanup in finally blocks never throws.
	 */
	private void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {

		}
	}

	/**
	 * The name is resolved inside traceDirectory, and the result of delete is ignored.
	 */
	private void deleteFile(String filename) {
		File file = new File(traceDirectory, filename);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Copies the lines of from onto the end of to, ending each with \r\n, and stops at the first
	 * failed write. Each line opens and closes its own FileWriter.
	 */
	private void mergeFile(String from, String to) {
		File file = new File(traceDirectory, from);
		BufferedReader reader = null;
		if (!file.isFile()) {
			return;
		}

		try {
			reader = new BufferedReader(new FileReader(file));

			while (true) {
				String tempString = reader.readLine();

				if (tempString == null) {
					break;
				}

				if (!writeFile(to, tempString + "\r\n", true)) {
					break;
				}
			}

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {

				}
			}
		}
	}

	/**
	 * addLF is FileWriter's append flag, not a line feed: true appends and false truncates. Any
	 * exception yields false.
	 */
	private boolean writeFile(String traceFile, String content, boolean addLF) {
		FileWriter writer = null;
		try {
			writer = new FileWriter(traceDirectory + File.separator
					+ traceFile, addLF);
			writer.write(content);
			writer.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(writer);
		}

		return false;
	}

	/**
	 * Bubble sort ascending by the leading number. Example [300,100,200]: the first sweep gives
	 * [100,200,300] and the second sweep finds nothing to swap.
	 */
	private void sort(List<String> names) {
		for (int size = names.size() - 1; size > 0; size--) {
			for (int i = 0; i < size; i++) {
				if (isOlderFile(names.get(i + 1), names.get(i))) {
					String temp = names.get(i);
					names.set(i, names.get(i + 1));
					names.set(i + 1, temp);
				}
			}
		}
	}

	private String getTraceTailString() {
		return "{}]}";
	}

	/**
	 * Serializes the common header and the device info with Gson, keeping "{}" for either if it
	 * fails, and ends by opening the "trace" array.
	 */
	private String getTraceHeaderString() {
		String head = "{}";
		String deviceInfo = "{}";

		Gson g = new Gson();
		DMHeader header = DCommonSetting.getHeader();
		try {
			head = g.toJson(header);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设备信息
		DMDeviceInfo deviceinfo = DUniqueDeviceManager
				.getDeviceInfo(DCommonSetting.getContext());
		try {
			deviceInfo = g.toJson(deviceinfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "{\"header\":" + head + ",\"device_info\":" + deviceInfo
				+ ",\r\n\"trace\":[\r\n";
	}

	/**
	 * Sums the lengths of the files in the directory and logs each file.
	 */
	private long getTraceDirectorySize() {
		long size = 0;
		if (traceDirectory != null) {
			File tdir = new File(traceDirectory);

			if (tdir.isDirectory()) {
				File[] files = tdir.listFiles();
				for (File file : files) {
					if (file.isFile()) {
						size += file.length();

						DLog.logVis("devlog --- show file:" + file.getName()
								+ " " + file.length());
					}
				}
			}
		}

		return size;
	}

	/**
	 * Returns 0 for a missing file or an unset directory; callers treat that as too small to keep
	 * or to upload.
	 */
	private long getTraceFileSize(String filename) {
		if (traceDirectory != null) {
			File file = new File(traceDirectory, filename);
			if (file.isFile()) {
				return file.length();
			}
		}

		return 0;
	}

	/**
	 * Joins the lines with no separator. On an IOException it returns what was read so far; it
	 * returns null when the directory is unset or the name is not a file.
	 */
	private String getTraceFileContent(String filename) {
		if (traceDirectory != null) {
			File file = new File(traceDirectory, filename);
			if (file.isFile()) {
				BufferedReader reader = null;
				StringBuffer buf = new StringBuffer();
				try {
					reader = new BufferedReader(new FileReader(file));
					while (true) {
						String line = reader.readLine();

						if (line == null) {
							break;
						}

						buf.append(line);
					}
					reader.close();

					return buf.toString();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}

				return buf.toString();
			}
		}

		return null;
	}

	/**
	 * True if the file already existed or was created.
	 */
	private boolean createTraceFile(String filename) {
		if (createTraceDir() != null) {
			File dir = new File(traceDirectory, filename);
			if (!dir.exists()) {
				try {
					dir.createNewFile();
				} catch (IOException e) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Returns an existing directory at once. Otherwise it creates the directory and starts a chmod
	 * shell command, returning the directory as soon as the command starts without waiting for it,
	 * or null if exec throws.
	 */
	private File createTraceDir() {
		if (traceDirectory != null) {
			File dir = new File(traceDirectory);
			if (dir.exists() && dir.isDirectory()) {
				return dir;
			}

			dir.mkdirs();

			String cmd = "chmod " + traceDirectory + " 777 " + "&& busybox chmod " + traceDirectory + " 777";
			try {
				Runtime.getRuntime().exec(cmd);

				return dir;
			} catch (IOException e) {
				e.printStackTrace();

				return null;
			}
		}

		return null;
	}

	/**
	 * 比较两个文件名中的时间戳
	 * 
	 * return file1 <= file2 返回true，file1 > file2 返回false，异常 返回null
	 */
	public Boolean isOlderFile(String file1, String file2) {
		// Compares the numbers before the first dot. Callers also pass a bare millisecond string
		// as file2 to test age. ("100.gz","200") gives true, ("200","200") gives true, and
		// ("abc","1") gives null.
		if (file1 == null || file2 == null) {
			return null;
		}

		try {
			String[] longNumberString1 = file1.split("\\.", -1);
			String[] longNumberString2 = file2.split("\\.", -1);

			long f2 = Long.parseLong(longNumberString2[0]);
			long f1 = Long.parseLong(longNumberString1[0]);
			return (f1 <= f2);
		} catch (Exception e) {

			// 字符转长整形异常
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * A null name yields an empty list.
	 */
	public List<String> readFile(String fileName) {
		List<String> lines = new ArrayList<String>();
		if (fileName != null) {
			lines = readFile(new File(traceDirectory + File.separator
					+ fileName));
		}
		return lines;
	}

	/**
	 * Returns null when the file is missing or unreadable, or when reading fails.
	 */
	public byte[] readFileAsBytes(String fileName) {
		byte[] temp = null;
		File file = null;
		try {
			file = new File(traceDirectory + File.separator + fileName);
		} catch (Exception e) {
		}
		if (file.exists() && file.isFile() && file.canRead()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = fis.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				temp = baos.toByteArray();
				fis.close();
				baos.flush();
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				close(fis);
			}
		}
		return temp;
	}

	/**
	 * Lines come back without terminators; on an IOException only the lines read so far are
	 * returned.
	 */
	public List<String> readFile(File file) {
		List<String> lines = new ArrayList<String>();
		if (file != null && file.isFile()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				while (true) {
					String line = reader.readLine();

					if (line == null) {
						break;
					}

					lines.add(line);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ex) {

					}
				}
			}

			return lines;
		}

		return lines;
	}

	/**
	 * 缓存事件达到 EVENT_STRING_MAX_CACHE_COUNT 条时，提交缓冲到文件
	 * 
	 * current 文件过大或需要立即写入时，文件自动转名称
	 * 
	 * @param eventString
	 * @param isEjournal
	 */
	public synchronized void recordSingleEvent(String eventString,
			boolean isEjournal) {
		// 清除所有干扰字符
		if (eventString != null && !"".equals(eventString)) {
			// Removing CR and LF keeps each event on exactly one line, which the line-based
			// merging depends on.
			eventString = eventString.replaceAll("(\r|\n)", "");
			eventStringCacheArray.add(eventString);
		}
		long now_time = DMTime.getTime();

		// gzip文件生成周期，可能是2s
		long gzip_duration = GZIP_DEBUG_FREQUENCY_IN_MSEC;
		// A write is forced for ejournal calls. In debug mode it is forced only when more than
		// 2000 ms have passed since the last rename.
		boolean needToWriteFile = false;
		if (isEjournal) {
			needToWriteFile = true;
		} else if (DCommonSetting.isDebugOpen()) {
			if (timeLatestGzip + gzip_duration < now_time) {
				needToWriteFile = true;
			}
		}

		// seek cache success && begin to write
		int cachedListSize = eventStringCacheArray.size();
		// Flushes when a write is forced and the cache holds something, or once 40 events are
		// cached. The cache is cleared only after a successful write, so failed events are retried
		// on the next call.
		if ((needToWriteFile && cachedListSize > 0)
				|| cachedListSize >= EVENT_STRING_MAX_CACHE_COUNT) {
			String content = "";

			for (String str : eventStringCacheArray) {
				content += (str + ",\r\n");
			}
			if (writeFile(REAL_CURRENT_WRITE_FILE_NAME, content, true)) {
				eventStringCacheArray.clear();
			}
		}
		// case can get caches from ".current", then we can move current to history
		long filesize = getTraceFileSize(REAL_CURRENT_WRITE_FILE_NAME);
		// Renaming to the current millisecond time produces the 13-digit names that
		// isValidFileName accepts. It happens on a forced write or once current reaches 200000
		// bytes.
		if ((needToWriteFile && filesize > 0)
				|| filesize >= MAX_FILE_SIZE) {
			String filename = ""+now_time;
			File preFile = new File(traceDirectory, REAL_CURRENT_WRITE_FILE_NAME);
			preFile.renameTo(new File(traceDirectory, filename));

			timeLatestGzip = now_time;
		}

		if (DCommonSetting.isDebugOpen()) {
			// Each event in debug mode restarts a 2000 ms timer, so the debug send runs only after
			// two seconds without new events.
			if (eventString != null) {
				// 立即上传trace数据
				clearSendMapHandler.removeMessages(MSG_DEBUG_SEND_TRACE);

				Message msg = clearSendMapHandler
						.obtainMessage(MSG_DEBUG_SEND_TRACE);

				clearSendMapHandler.sendMessageDelayed(msg,
						GZIP_DEBUG_FREQUENCY_IN_MSEC);
			}
		}
	}

	/**
	 * 获取trace目录下面的所有文件，进行清理和合并，然后上传
	 */
	public void sendTraceWithClearOld() {
		// Runs only when the device is connected. It records net status 1 for Wi-Fi and 2 for
		// other networks before queuing the pass.
		if (DUniqueDeviceManager.isConnected(DCommonSetting.getContext())) {
			if (DUniqueDeviceManager.isWifi(DCommonSetting.getContext())) {
				DUniqueDeviceManager.getDeviceInfo(DCommonSetting.getContext())
						.setNetStatus((byte) 1);
			} else {
				DUniqueDeviceManager.getDeviceInfo(DCommonSetting.getContext())
						.setNetStatus((byte) 2);
			}

			DExecutor.execute(new DSendTraceRunnable());
		}
	}
}
