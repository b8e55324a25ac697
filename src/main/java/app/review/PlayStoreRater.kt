package app.review

class PlayStoreRater
