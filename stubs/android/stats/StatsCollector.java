/* Stand-in for the RTMP streaming library's bitrate statistics (no encoder here); the studio only creates it. */
package stats;

public class StatsCollector {
}
