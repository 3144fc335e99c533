~Version information
VERS.   2.0 : CWLS LAS Version 2.0
WRAP.   NO  : One line per depth step
~Well information
WELL.   SAMPLE-1   : WELL
DATE.   11/05/2010 : LOG DATE
TIME.   13:45:10   : LOG TIME
~Curve information
DEPT.M     : Measured depth
GR.API     : Gamma ray
TEMP.DEGC  : Temperature
~A
100.0  55.2  20.5
100.5  56.1  20.7
101.0  57.9  20.9
101.5  54.3  21.2
102.0  53.8  21.4
