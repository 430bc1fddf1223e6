/*
 * A Runnable that stamps an event with the current time when it is built. When run, it writes the
 * event as Gson JSON through the event file manager and may trigger sending, both chosen by
 * pathCode.
 */
package com.belvotro.voljin;

import com.belvotro.voljin.model.DMEventBase;
import com.belvotro.voljin.model.DMTime;
import com.google.gson.Gson;

public class DEventConsumer implements Runnable{
	private DMEventBase event;
	private int pathCode;//取数据文件路径代码:1-取eventHub区，2-取eventHub区并清空，3-取eventHubOnce区并清空
	public DEventConsumer(DMEventBase event,int pathCode) {
		event.setTime(DMTime.getTime());
		this.event = event;
		this.pathCode = pathCode;
	}
	@Override
	public void run(){
		try {
			DEventFileManager eventFileManager = DEventFileManager.getInstance();
			Gson gson = new Gson();
			boolean needClear = false;
			// Codes 2 and 3 clear when recording; code 1 and any other code record without
			// clearing.
			switch (pathCode) {
				case 1:
				{
					needClear = false;
				}
				break;
				case 2:
				case 3:
				{
					needClear = true;
				}
			}
			eventFileManager.recordSingleEvent(gson.toJson(event),needClear);
			// Code 1 checks whether to send, code 2 sends and clears old data, and code 3 or any
			// other code only records.
			switch (pathCode) {
				case 1:
				{
					eventFileManager.checkAndSendTrace();
				}
				break;
				case 2:
				{
					eventFileManager.sendTraceWithClearOld();
				}
				break;
			}
		} catch (Exception e) {
			// Every exception is printed and swallowed, so a failure never escapes run().
			e.printStackTrace();
		}
	}
	
}
