/*
 * Encodes raw frames to H.264 with MediaCodec and writes the output into an MP4 file through
 * MediaMuxer. Calls must follow the order constructor, setupRecordSize, init, then onFrame for
 * each frame, then release. onFrame queues bytes with a timestamp derived from a frame counter and
 * then drains the encoder. drainEncoder adds the video track and starts the muxer when the output
 * format arrives, writes samples, keeps the latest SPS buffer and forwards every output buffer to
 * the listener. release ends the input stream and drains until drainEncoder sees the end-of-stream
 * flag.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.belvotro.davinci.imageprocessor.ui.opengl.cst.FrameConst;
import com.belvotro.davinci.imageprocessor.util.Logu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaFormatMuxer {
    String TAG = "MediaFormatRecorder";

    private static final String MIME_TYPE            = "video/avc";
    private static final int    IFRAME_INTERVAL      = 1;
    private static final boolean DEBUG_SAVE_FILE     = false;
    private static final String DEBUG_FILE_NAME_BASE = Environment.getExternalStorageDirectory() + "/000_encoder.";
    private FileOutputStream outputStream = null;

    //最近一次输出的sps数据
    private byte[]  sps_pps_info;

    /**
     * Microseconds, so each dequeue call waits at most 10 ms.
     */
    private final int TIMEOUT_USEC = 10000;

    private Surface _inputSurface = null;

    private MediaCodec mEncoder = null;

    private MediaMuxer mMediaMuxer = null;
    /**
     * Stays -1 until drainEncoder sees the output format change; writeSampleData is skipped while
     * it is negative.
     */
    private int        mVideoTrack = -1;
    /**
     * Set by drainEncoder on the end-of-stream flag; release loops until it turns true.
     */
    private boolean    mEndOfStream = false;

    private int mWidth             = 0;
    private int mHeight            = 0;
    private int mFrameRate;

    /**
     * Counts only frames actually queued, so it drives evenly spaced timestamps.
     */
    private int numInputFrames = 0;
    private int mColorFormat = 0;

    private TestEncoderListener mTestEncoderListener = null;

    //接受测试编码数据
    public interface TestEncoderListener{
        /**
         * Receives a fresh copy of each encoded output buffer together with its MediaCodec flags.
         */
        public void OnEncoderData(byte[] buf, int offset, int length, int flags);
    }

    /**
     * 调用init()之前需要先调用setupRecordSize(int width, int height)
     */
    public MediaFormatMuxer(File outfile)
    {
        _outfile = outfile;
        mFrameRate = 30;
        Logu.d(TAG, "MediaFormatRecorder: outfile=" + _outfile.getAbsolutePath());
    }

    /**
     * Does one dequeue, handles the status codes, then loops while the status is a buffer index.
     * When the status is a format change, the loop does not run in that call, because the status
     * is negative; output buffers are taken on the next call.
     */
    public void drainEncoder() {
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int encoderStatus = 0;

        encoderStatus = mEncoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            encoderOutputBuffers = mEncoder.getOutputBuffers();
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

            MediaFormat newFormat = mEncoder.getOutputFormat();
            // The track must be added before the muxer starts, and samples can only be written
            // after start, which is why both happen here.
            mVideoTrack = mMediaMuxer.addTrack(newFormat);
            Logu.d("mmm","改变format");
            if(mVideoTrack >= 0){
                mMediaMuxer.start();
                Logu.d(TAG,"开始视频轨道" + mVideoTrack);
            }else{
                Logu.e(TAG, "添加轨道失败");
            }
        }
        // Keeps pulling buffers until the codec reports no ready output, so one call can empty
        // several buffers.
        while (encoderStatus >= 0) {
            ByteBuffer buffer = encoderOutputBuffers[encoderStatus];
            buffer.position(info.offset);
            buffer.limit(info.offset + info.size);
            byte[] byteArray = new byte[info.size];
            buffer.get(byteArray);


            if((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
                Logu.d(TAG, "===onFrame create decoder.");
            }

            if(outputStream != null){
                try {
                    outputStream.write(byteArray);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            // A size of zero, as in a bare end-of-stream buffer, is never written to the muxer.
            if(mVideoTrack >= 0 && info.size > 0){
                mMediaMuxer.writeSampleData(mVideoTrack, buffer, info);
            }
            if((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
                mEndOfStream = true;
            }

            int lenn = byteArray.length;
            if(lenn > 5){
                byte[] dates = new byte[5];
                System.arraycopy(byteArray, 0, dates, 0, 5);
            }

            // NAL单元类型
            switch (lenn > 4 ? byteArray[4] & 0x1F : -1) {
                // Byte 4 follows a 4-byte start code, and its low five bits are the NAL type: 0x67
                // & 0x1F = 7 (SPS). Buffers of 4 bytes or fewer map to -1 and match no case.
                case 0x07:
                    sps_pps_info = new byte[lenn];
                    System.arraycopy(byteArray, 0, sps_pps_info, 0, lenn);
                    break;

                // 0x65 & 0x1F = 5, an IDR slice, meaning a key frame.
                case 0x05:
                    Logu.d(TAG, "===onFrame iframe ");
                    break;
            }

            if(mTestEncoderListener != null){
                mTestEncoderListener.OnEncoderData(byteArray, 0, byteArray.length, info.flags);
            }
            else{
                Logu.e(TAG, "===mTestEncoderListener is null.");
            }

            // Done only after the muxer and listener have used the buffer, because releasing hands
            // it back to the codec for reuse.
            mEncoder.releaseOutputBuffer(encoderStatus, false);
            encoderStatus = mEncoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
        }

    }
    private File _outfile;

    public int getColorFormat() {
        return mColorFormat;
    }

    public Surface getInputSurface() {
        return _inputSurface;
    }

    /**
     * 设置mEncoder相关参数并启动mEncoder
     */
    public boolean init() throws Exception {
        Logu.i(TAG, "===init" +
                " w:" + mWidth +
                " h:" + mHeight +
                " bitRate:" + 200 + "kbps" +
                " fps:" + mFrameRate);

        /**
         * 选择并赋值编码器
         */
        MediaCodecInfo codecInfo = MediaFormatUtils.selectCodec(MIME_TYPE);

        if (codecInfo == null) {
            Log.w(TAG, "===init Encoder not found");
            return false;
        }
        Logu.i(TAG, "===init Using codec : " + codecInfo.getName() + " supporting:" + MIME_TYPE);

        mColorFormat = MediaFormatUtils.selectColorFormat(codecInfo, MIME_TYPE);
        if (mColorFormat == 0) {
            Log.w(TAG, "===init ColorFormat not found");
            return false;
        }
        Logu.d(TAG, "===[init] Using color format : " + MediaFormatUtils.colorFormatName(mColorFormat));
        // Masks the width down to a multiple of 16, e.g. 1282 & ~15 = 1280; the change is kept in
        // mWidth, so the format uses it too.
        if(codecInfo.getName().equals("OMX.TI.DUCATI1.VIDEO.H264E")){
            // 宽度按16对齐
            mWidth &= ~15;
        }
        int width = mWidth;
        int height = mHeight;

        // Pads only the stride and slice height up to multiples of 16, e.g. (1080 + 15) / 16 * 16
        // = 1088, while the format size keeps mWidth and mHeight.
        if(codecInfo.getName().startsWith("OMX.Nvidia.")){
            width = ((width + 15) / 16) * 16;
            height = ((height + 15) / 16) * 16;
        }


        mEncoder = MediaCodec.createByCodecName(codecInfo.getName());
        // Reset so that release after a new init waits for this stream's end flag.
        mEndOfStream = false;
        MediaFormat inputFormat = MediaFormat.createVideoFormat(MIME_TYPE, this.mWidth, this.mHeight);
        // 200 kbps, matching the log above.
        inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 200 * 1000);
        inputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate); // 期望的帧率
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
        // 关键帧间隔时间 单位s
        inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        inputFormat.setInteger(MediaFormat.KEY_STRIDE, width);
        inputFormat.setInteger(MediaFormat.KEY_SLICE_HEIGHT, height);


        Logu.i(TAG, "===init format: " + inputFormat);
//        configure(输入视频的格式, 渲染到的输出, 加密信息, 是编码还是解码)
        mEncoder.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        /**
         * 创建一个输入surface
         */
        Logu.d(TAG, "===[init] create inputSurface.");
        // The surface exists only for COLOR_FormatSurface; otherwise it stays null, and onFrame
        // plus the empty-buffer end signal in release are the input path. A failed create also
        // leaves it null.
        if (MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface == mColorFormat) {
            // 设置InputSurface
            try {
                _inputSurface = mEncoder.createInputSurface();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Logu.d(TAG, "===[init] encoder start.");
        mEncoder.start();
        // Created but not started; drainEncoder starts it once the output format is known.
        mMediaMuxer = new MediaMuxer(_outfile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        Logu.i(TAG, "===init encoder successful");

        return true;
    }

    public boolean isSemiPlanarYUV(){
        return MediaFormatUtils.isSemiPlanarYUV(mColorFormat);
    }

    /**
     * If no input buffer frees up within 10 ms, the frame is dropped without error, but the drain
     * still runs. Timestamp example: frame 45 at 30 fps gives 1000000 * 45 / 30 = 1,500,000 us.
     */
    public void onFrame(byte[] data, int offset, int length) {
        Logu.d(TAG, "===[onFrame]");
        if (mEncoder == null || data == null) {
            Log.w(TAG, "onFrame: encoder is null");
            return;
        }

        ByteBuffer[] inputBuffers = mEncoder.getInputBuffers();
        int inputBufferIndex = mEncoder.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            Logu.d(TAG, "inputbuffer remaining:" + inputBuffer.remaining() + ", buf length:" + length);
            // Resets the position to 0 so the put matches the 0 offset passed to queueInputBuffer.
            inputBuffer.clear();
            inputBuffer.put(data, offset, length);
            long presentationTimeUs = 1000000L * numInputFrames / mFrameRate;
            ++numInputFrames;
            mEncoder.queueInputBuffer(
                    inputBufferIndex,       /* index */
                    0,                      /* offset */
                    length,       /* size */
                    presentationTimeUs,     /* presentationTimeUs */
                    0);                     /* flags */
        }

        drainEncoder();
    }

    /**
     * Ends input first, drains until the end flag, and only then stops the codec and muxer, so the
     * last frames reach the file. On the byte path it keeps draining while waiting for a free
     * input buffer, then queues an empty buffer with the end flag and the next timestamp.
     */
    public boolean release() {
        Logu.i(TAG, "===release encoder objects");
        if(mEncoder != null) {
            if (_inputSurface != null) {
                mEncoder.signalEndOfInputStream();
            } else {
                int eosIndex;
                while ((eosIndex = mEncoder.dequeueInputBuffer(TIMEOUT_USEC)) < 0) {
                    drainEncoder();
                }
                mEncoder.queueInputBuffer(eosIndex, 0, 0,
                        1000000L * numInputFrames / mFrameRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            while (!mEndOfStream) {
                drainEncoder();
            }
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }

        if(mMediaMuxer != null) {
            mMediaMuxer.stop();
            mMediaMuxer.release();
            mMediaMuxer = null;
        }

        if(outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ioe) {
                Log.w(TAG, "===release failed closing debug file");
                throw new RuntimeException(ioe);
            }
        }

        return true;
    }



    /**
     * 设置需要编码图像大小
     * @param width
     * @param height
     */
    public void setupRecordSize(int width, int height){
        // Whatever the arguments, the size ends at 1280x720; the 720 or 1080 choice (e.g. width
        // 1920 gives 1080) only feeds FrameConst.INSTANCE.outputMp4Height.
        Logu.d(TAG, "setupRecordSize: width=" + width + ",height=" + height);
        mWidth = 720;
        if(width >= 1080){
            mWidth = 1080;
        }
        FrameConst.INSTANCE.outputMp4Height(width, height, mWidth);
        mWidth = 1280;
        mHeight = 720;
    }

    /**
     * Null is accepted; drainEncoder then logs an error for every output buffer.
     */
    public void setEncoderListener(TestEncoderListener l) {
        mTestEncoderListener = l;
    }
}
