/*
 * Stand-in for calendar-setup.js of the DHTML Calendar, which no package registry serves. Nothing
 * of it is called by the fwe tags: showCalendar lives in calendar.js.
 */
