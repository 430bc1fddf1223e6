/*
 * Builds a hop-by-hop route to a host by running one system ping per TTL value, each on its own
 * AsyncTask, and records a DMDnsRouteUnit for each hop. executeTraceroute resets the shared fields
 * and starts the first task at TTL 1. Each task's doInBackground runs launchPing and parses the
 * reply into a hop, and its onPostExecute decides whether to start the next task with a larger
 * TTL. Because each new task is started from the previous one's onPostExecute, the tasks read and
 * write the ttl, elapsedTime, ipToPing and traces fields one after another. The listener gets the
 * whole list when probing stops.
 */
package com.belvotro.tyrande.dnspod;

import android.os.AsyncTask;

import com.belvotro.tyrande.dnspod.model.DMDnsRouteUnit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DTraceRouteWithPing
{
    /**
     * Markers searched for in raw ping text: From/from starts a reply line, time= precedes the
     * round-trip time, exceed marks a TTL-exceeded reply, and 100% marks total packet loss.
     */
    private static final String PING = "PING";
    private static final String FROM_PING = "From";
    private static final String SMALL_FROM_PING = "from";
    private static final String TIME_PING = "time=";
    private static final String EXCEED_PING = "exceed";
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";
    private static final String UNREACHABLE_PING = "100%";
    private int finishedTasks;
    private String urlToPing;
    /**
     * Checked only in onPostExecute, so cancelling stops the chain after the running ping
     * completes, not during it.
     */
    private boolean isCancelled;
    /**
     * Milliseconds from process start to the last From/from line read. It is written by launchPing
     * and read by the task right afterwards.
     */
    private float elapsedTime;
    /**
     * Resolved target address, parsed only from the TTL 1 run's header and compared with each hop
     * to detect arrival.
     */
    private String ipToPing;
    private int ttl;
    private int maxTtl;
    private List<DMDnsRouteUnit> traces;
    private OnPingOverListener mOnPingOverListener;

    private String launchPing(String urlToPing) throws Exception
    {
        if (urlToPing == null || urlToPing.startsWith("-"))
        {
            throw new IllegalArgumentException();
        }
        // One probe (-c 1), a 30 second deadline (-w 30), and the current hop limit (-t).
        String[] args = {"ping", "-c", "1", "-w", "30", "-t", String.valueOf(ttl), urlToPing};
        long startTime = System.nanoTime();
        Process ping = Runtime.getRuntime().exec(args);

        BufferedReader in = new BufferedReader(new InputStreamReader(ping.getInputStream()));
        String lineToPing;
        String pingOutput = "";
        while ((lineToPing = in.readLine()) != null)
        {
            pingOutput += (lineToPing + "\n");
            // Each matching line overwrites elapsedTime, so the last one wins. If no line matches,
            // elapsedTime keeps the previous hop's value.
            if (lineToPing.contains(FROM_PING) || lineToPing.contains(SMALL_FROM_PING))
            {
                long endTime = System.nanoTime();
                long duration = (endTime - startTime);
                // Nanoseconds to milliseconds, e.g. 2500000 ns becomes 2.5.
                elapsedTime = (float) duration / 1000000;
            }
        }

        ping.destroy();
        // doInBackground turns this into an empty result, and onPostExecute then ends the chain
        // without calling the listener.
        if (pingOutput.equals(""))
        {
            throw new IllegalArgumentException();
        }
        // Only the first run fills ipToPing, so later hops are compared against that header
        // address.
        if (ttl == 1)
            ipToPing = parseIpToPingFromPing(pingOutput);
        return pingOutput;
    }

    private String parseIpToPingFromPing(String pingOutput)
    {
        String ipToPing = "";
        if (pingOutput.contains(PING))
        {
            int indexOfParentheseOpen = pingOutput.indexOf(PARENTHESE_OPEN_PING);
            int indexOfParentheseClose = pingOutput.indexOf(PARENTHESE_CLOSE_PING);
            ipToPing = pingOutput.substring(indexOfParentheseOpen + 1, indexOfParentheseClose);
        }
        return ipToPing;
    }

    private String parseIpFromPing(String pingOutput)
    {
        String ipString;
        if (pingOutput.contains(FROM_PING))
        {
            String subOutput = pingOutput.substring(pingOutput.indexOf(FROM_PING) + FROM_PING.length() + 1);

            if (subOutput.contains(PARENTHESE_OPEN_PING))
            {
                int indexOfParentheseOpen = subOutput.indexOf(PARENTHESE_OPEN_PING);
                int indexOfParentheseClose = subOutput.indexOf(PARENTHESE_CLOSE_PING);
                ipString = subOutput.substring(indexOfParentheseOpen + 1, indexOfParentheseClose);
            }
            else
            {
                String line = subOutput.substring(0, subOutput.indexOf("\n"));
                if (line.contains(":"))
                {
                    ipString = line.substring(0, line.indexOf(":"));
                }
                else
                {
                    ipString = line.substring(0, line.indexOf(" "));
                }
            }
        }
        else
        {
            int indexOfParentheseOpen = pingOutput.indexOf(PARENTHESE_OPEN_PING);
            int indexOfParentheseClose = pingOutput.indexOf(PARENTHESE_CLOSE_PING);
            ipString = pingOutput.substring(indexOfParentheseOpen + 1, indexOfParentheseClose);
        }
        return ipString;
    }

    /**
     * Reads from after the first time= up to the next space, e.g. 'time=12.3 ms' gives 12.3. Empty
     * when time= is absent.
     */
    private String parseTimeFromPing(String pingOutput)
    {
        String timeString = "";
        if (pingOutput.contains(TIME_PING))
        {
            String subTimeOutput = pingOutput.substring(pingOutput.indexOf(TIME_PING) + TIME_PING.length());
            timeString = subTimeOutput.substring(0, subTimeOutput.indexOf(" "));
        }
        return timeString;
    }

    public void executeTraceroute(String url, int maxTtl)
    {
        // Fresh state on every call, so a new trace starts a new list instead of appending to the
        // old one.
        traces = new ArrayList<>();

        ttl = 1;
        finishedTasks = 0;
        this.maxTtl = maxTtl;
        this.urlToPing = url;

        ExecutePingAsyncTask executePingAsyncTask = new ExecutePingAsyncTask();
        executePingAsyncTask.execute();
    }

    public void setCancelled(boolean cancelled)
    {
        isCancelled = cancelled;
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
                pingOutput = launchPing(urlToPing);
                DMDnsRouteUnit trace = new DMDnsRouteUnit();

                // Both branches record the parsed address; they differ only in where the time
                // comes from.
                if (pingOutput.contains(UNREACHABLE_PING) && !pingOutput.contains(EXCEED_PING))
                {
                    trace.setAddress(parseIpFromPing(pingOutput));
                    trace.setTime(elapsedTime);
                }
                else
                {
                    trace.setAddress(parseIpFromPing(pingOutput));
                    // Only the probe at maxTtl uses ping's own time= value. If that value is
                    // missing, parseFloat throws and the task returns an empty result.
                    if (ttl == maxTtl)
                    {
                        trace.setTime(Float.parseFloat(parseTimeFromPing(pingOutput)));
                    }
                    else
                    {
                        trace.setTime(elapsedTime);
                    }
                }

                trace.setTtl(ttl);
                traces.add(trace);
            }

            catch (Exception e)
            {
                return "";
            }

            return pingOutput;
        }

        @Override
        public void onPostExecute(String pingOutput)
        {
            if (!isCancelled)
            {
                if (!"".equals(pingOutput))
                {
                    boolean keepPinging = false;
                    try
                    {
                        // The repeat check applies only once there are more than three hops, e.g.
                        // with four hops it compares the fourth address with the third.
                        int numberOfAttempts = traces.size();
                        // Two identical consecutive hops mean the route stopped progressing
                        if (numberOfAttempts > 3 &&
                                traces.get(numberOfAttempts - 1).getAddress().equals(traces.get(numberOfAttempts - 2).getAddress()))
                        {
                            keepPinging = false;
                        }
                        else
                        {
                            // Reaching the target early jumps ttl straight to maxTtl and drops
                            // this hop. One more probe at the full limit then records the final
                            // entry using ping's own time.
                            if (traces.get(traces.size() - 1).getAddress().equals(ipToPing))
                            {
                                if (ttl < maxTtl)
                                {
                                    ttl = maxTtl;
                                    traces.remove(traces.size() - 1);
                                    ExecutePingAsyncTask executePingAsyncTask = new ExecutePingAsyncTask();
                                    executePingAsyncTask.execute();
                                    keepPinging = true;
                                }
                            }
                            else
                            {
                                // Otherwise it probes the next hop. At maxTtl nothing is started,
                                // keepPinging stays false, and the run ends.
                                if (ttl < maxTtl)
                                {
                                    ttl = ttl + 1;
                                    ExecutePingAsyncTask executePingAsyncTask = new ExecutePingAsyncTask();
                                    executePingAsyncTask.execute();
                                    keepPinging = true;
                                }
                            }
                        }
                    }

                    catch (Exception e)
                    {
                        // Any exception here leaves keepPinging false, so probing ends and the
                        // listener gets the hops collected so far.
                        e.printStackTrace();
                    }

                    if (!keepPinging)
                        pingOver();
                }
                finishedTasks = finishedTasks + 1;
            }
            else
            {
                // Cancelling reports the hops collected so far.
                pingOver();
            }
        }

        private void onException(Exception e)
        {
            finishedTasks = finishedTasks + 1;
        }
    }

    /**
     * Passes the same list the tasks append to.
     */
    private void pingOver()
    {
        mOnPingOverListener.onPingOver(traces);
    }

    public void setOnPingOverListener(OnPingOverListener listener)
    {
        this.mOnPingOverListener = listener;
    }

    public interface OnPingOverListener
    {
        void onPingOver(List<DMDnsRouteUnit> result);
    }
}
