/*
 * Turns a message timestamp into a short label for the chat list. The label is a clock time for
 * today, a localized "yesterday", month/day for other days of the current year, or a full date for
 * earlier years. Each call compares the calendar fields of the current time with those of the
 * shifted message time.
 */
package molo.main.chat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import molo.molo.R;

// Provide detailed date format for various stage
public final class ChatDateFormatter
{
   /**
    * The three formatters are built once and reused on every call, which makes an instance unfit
    * to share across threads.
    */
   private SimpleDateFormat timeFormat = null;
   private SimpleDateFormat dayFormat = null;
   private SimpleDateFormat yearFormat = null;

   public ChatDateFormatter()
   {
      timeFormat = new SimpleDateFormat("HH:mm");
      dayFormat = new SimpleDateFormat("MM/dd");
      yearFormat = new SimpleDateFormat("yyyy/MM/dd");
   }

   /**
    * Reads one calendar field in the device's default time zone. For example, passing
    * Calendar.MONTH returns a 0-based month.
    */
   private static Integer getCalendarField(Long timestamp, Integer field)
   {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date(timestamp));
      return calendar.get(field);
   }

   public final String formatTime(Long time)
   {
      long todayUnshifted = System.currentTimeMillis();
      // Only the message time goes through the time-zone shift. The current time is used as is.
      long timeShifted = molo.ui.MoloUtils.applyTimeZoneOffset(time);
      long yearDiff = getCalendarField(todayUnshifted, Calendar.YEAR) - getCalendarField(timeShifted, Calendar.YEAR);
      long monthDiff = getCalendarField(todayUnshifted, Calendar.MONTH) - getCalendarField(timeShifted, Calendar.MONTH);
      long dayDiff = getCalendarField(todayUnshifted, Calendar.DAY_OF_MONTH) - getCalendarField(timeShifted, Calendar.DAY_OF_MONTH);

      // This branch covers the same year and month only. For example, today being the 5th and the
      // message being from the 3rd gives dayDiff 2, so the result is "MM/dd". A dayDiff of 1 gives
      // "yesterday". A dayDiff of 0 or less gives "HH:mm".
      if (yearDiff == 0 && monthDiff == 0)
      {
         if (dayDiff > 0 && dayDiff < 2)
         {
            return molo.resources.AppUtils.getStringById(R.string.yesterday);
         }
         else if (dayDiff >= 2)
         {
            return this.dayFormat.format(timeShifted);
         }
         else
         {
            return this.timeFormat.format(timeShifted);
         }
      }
      else if (yearDiff > 0)
      {
         return this.yearFormat.format(timeShifted);
      }
      else
      {
         return this.dayFormat.format(timeShifted);
      }
   }
}
