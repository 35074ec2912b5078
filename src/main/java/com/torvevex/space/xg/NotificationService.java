package com.torvevex.space.xg;

// XG push notification service; only used as a field type, unused by the code here.
public class NotificationService {
}
