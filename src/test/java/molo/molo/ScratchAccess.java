package molo.molo;
public class ScratchAccess { public static server.StandInServer start() throws Exception { return StandIn.start(); } }
