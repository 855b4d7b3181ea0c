/*
 * Stand-in for calendar-pt.js, the Portuguese texts of the DHTML Calendar, which no package
 * registry serves. Nothing of it is called: the picker in calendar.js writes its own few labels.
 */
