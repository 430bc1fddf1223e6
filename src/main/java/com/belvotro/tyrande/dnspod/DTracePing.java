/*
 * Runs the system ping command against a host on a background AsyncTask and hands its full text
 * output to a listener. executePing stores the target and count in fields and starts the task.
 * doInBackground calls pingDomain, which waits for the process to exit, collects stdout and
 * returns it, and onPostExecute delivers that string on the main thread. The listener must be set
 * before executePing, since onPostExecute calls it without a null check.
 */
package com.belvotro.tyrande.dnspod;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DTracePing
{
    /**
     * Passed to ping as the -c packet count, not used as a TTL.
     */
    private int maxTtl;
    private String urlToPing;
    private OnPingOverListener mOnPingOverListener;

    private String pingDomain(String domain, int count)
    {
        Process p = null;
        try
        {
            // Rejecting a leading dash stops the host from being read as a ping option. The
            // exception is not caught here and reaches doInBackground, which returns an empty
            // string.
            if (domain == null || domain.startsWith("-"))
            {
                throw new IllegalArgumentException();
            }
            String[] command = {"ping", "-c", String.valueOf(count), domain};
            p = Runtime.getRuntime().exec(command);
            // Waits for ping to exit before reading, so output is collected only once every packet
            // is done.
            p.waitFor();

            InputStream pingOutput = p.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(pingOutput));

            String lineToPing;
            StringBuilder pingOutputContent = new StringBuilder();
            while ((lineToPing = br.readLine()) != null)
            {
                pingOutputContent.append(lineToPing).append(System.getProperty("line.separator"));
            }
            // A trailing blank line followed by ---- closes each result.
            pingOutputContent.append(System.getProperty("line.separator") + "----");
            return pingOutputContent.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            // All three process streams are closed and the process destroyed on every path,
            // including success.
            if (p != null)
            {
                try
                {
                    p.getInputStream().close();
                    p.getErrorStream().close();
                    p.getOutputStream().close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                p.destroy();
            }
        }
        // Reached only after an I/O or interrupt error, giving an empty result.
        return "";
    }

    public void executePing(String url, int maxTtl)
    {
        urlToPing = url;
        this.maxTtl = maxTtl;

        ExecutePingAsyncTask executePingAsyncTask = new ExecutePingAsyncTask();
        executePingAsyncTask.execute();
    }

    public class ExecutePingAsyncTask extends AsyncTask<Void, Void, String>
    {
        private ExecutePingAsyncTask()
        {
        }

        @Override
        public String doInBackground(Void... params)
        {
            String pingOutput;

            try
            {
                pingOutput = pingDomain(urlToPing, maxTtl);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return "";
            }
            return pingOutput;
        }

        @Override
        public void onPostExecute(String pingOutput)
        {
            mOnPingOverListener.onPingOver(pingOutput);
        }

        private void onException(Exception e)
        {
            mOnPingOverListener.onPingOver(e.toString());
        }
    }

    public void setOnPingOverListener(OnPingOverListener listener)
    {
        this.mOnPingOverListener = listener;
    }

    public interface OnPingOverListener
    {
        void onPingOver(String result);
    }
}
